/*
 * Starts a real Apache RocketMQ 4.9.4 name server and broker (NamesrvController, BrokerController from the
 * registry's rocketmq-namesrv / rocketmq-broker artifacts) in this JVM on 127.0.0.1, with small store files, for
 * blade-api's MQ jobs (RocketMqProducer, RocketConsumerInitProcessor, OperationLogProducer with ali.mq.type=apache).
 * Run by the script `run` beside the pom, or by tests in-process.
 */
package org.talvefen.stubs.rocketmq;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.constant.PermName;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

public final class RocketMqHosts implements AutoCloseable {

    public static final int DEFAULT_NAMESRV_PORT = 9876;
    public static final int DEFAULT_BROKER_PORT = 10911;

    private final NamesrvController namesrv;
    private final BrokerController broker;
    private final int namesrvPort;

    private RocketMqHosts(int namesrvPort, int brokerPort, Path storeDir) throws Exception {
        this.namesrvPort = namesrvPort;
        // as NamesrvStartup and BrokerStartup do: without it the broker registers in the old form and its topics
        // never reach the name server
        System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setRocketmqHome(storeDir.toString());
        namesrvConfig.setKvConfigPath(storeDir.resolve("namesrv/kvConfig.json").toString());
        namesrvConfig.setConfigStorePath(storeDir.resolve("namesrv/namesrv.properties").toString());
        NettyServerConfig namesrvNetty = new NettyServerConfig();
        namesrvNetty.setListenPort(namesrvPort);
        namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
        if (!namesrv.initialize()) {
            throw new IllegalStateException("name server did not initialize");
        }
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setRocketmqHome(storeDir.toString());
        brokerConfig.setBrokerName("broker-a");
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setBrokerIP2("127.0.0.1");
        brokerConfig.setNamesrvAddr(namesrvAddr());
        brokerConfig.setAutoCreateTopicEnable(true);
        NettyServerConfig brokerNetty = new NettyServerConfig();
        brokerNetty.setListenPort(brokerPort);
        MessageStoreConfig store = new MessageStoreConfig();
        store.setStorePathRootDir(storeDir.resolve("store").toString());
        store.setStorePathCommitLog(storeDir.resolve("store/commitlog").toString());
        store.setHaListenPort(brokerPort + 1);
        // small files: 16 MB commit log, 10000 entries a consume queue, a small index
        store.setMappedFileSizeCommitLog(16 * 1024 * 1024);
        store.setMappedFileSizeConsumeQueue(10000 * 20);
        store.setMaxHashSlotNum(10000);
        store.setMaxIndexNum(40000);
        broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), store);
        if (!broker.initialize()) {
            namesrv.shutdown();
            throw new IllegalStateException("broker did not initialize");
        }
        broker.start();
    }

    /** Starts the name server on 127.0.0.1:namesrvPort and a broker on brokerPort (and the two ports beside it). */
    public static RocketMqHosts start(int namesrvPort, int brokerPort, Path storeDir) throws Exception {
        return new RocketMqHosts(namesrvPort, brokerPort, storeDir);
    }

    /** The address the clients' ali.mq.namesrv.addr names. */
    public String namesrvAddr() {
        return "127.0.0.1:" + namesrvPort;
    }

    /** Creates the topics (4 queues each) and registers them with the name server at once. */
    public RocketMqHosts createTopics(String... topics) {
        for (String topic : topics) {
            broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic, 4, 4, PermName.PERM_READ | PermName.PERM_WRITE));
        }
        broker.registerBrokerAll(true, false, true);
        return this;
    }

    @Override
    public void close() {
        broker.shutdown();
        namesrv.shutdown();
    }

    /** Arguments: [storeDir] [namesrvPort] [brokerPort] [topic ...]. */
    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("rocketmq");
        int namesrvPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_NAMESRV_PORT;
        int brokerPort = args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_BROKER_PORT;
        new File(dir.toString()).mkdirs();
        RocketMqHosts hosts = start(namesrvPort, brokerPort, dir);
        if (args.length > 3) {
            hosts.createTopics(java.util.Arrays.copyOfRange(args, 3, args.length));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(hosts::close));
        System.out.println("RocketMQ name server on " + hosts.namesrvAddr() + ", broker on 127.0.0.1:" + brokerPort
            + ", store " + dir);
    }
}
