/*
 * Stand-in for the outside hosts that blade-api's org.talvefen.common calls, which can't be had here, on one local
 * port (default 8093): the CAS sign-in server (Cas, under /cas), the DingTalk open API (DingTalk, under
 * /dingtalk), the Aliyun SMS API (AliSms, at /) and the UnionPay "yunzhitong" API (UnionPay, under /api).
 * Written from the callers in org.talvefen.common; plain JDK HTTP server (Hosts). Every request is recorded
 * (calls(path), or GET /_calls).
 */
package org.talvefen.stubs.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.talvefen.stubs.hosts.Hosts;

public final class CommonHosts extends Hosts {

    public static final int DEFAULT_PORT = 8093;

    public final Cas cas = new Cas();
    public final DingTalk dingTalk = new DingTalk();
    public final AliSms sms = new AliSms();
    public final UnionPay unionPay = new UnionPay();

    private CommonHosts(int port) throws IOException {
        super(port);
        cas.routes(this);
        dingTalk.routes(this);
        sms.routes(this);
        unionPay.routes(this);
    }

    /** Starts the hosts on 127.0.0.1:port (0 picks a free port). */
    public static CommonHosts start(int port) throws IOException {
        return new CommonHosts(port);
    }

    /**
     * Arguments: [port] then any of sms.ACCESS_KEY_ID=SECRET (an Aliyun access key the SMS API accepts) and
     * upyzt.ROOT_MCH_ID=PUBLIC_KEY_FILE (a UnionPay platform and the PEM public key its requests are signed for).
     */
    public static void main(String[] args) throws IOException {
        CommonHosts hosts = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            if (pair[0].startsWith("sms.")) {
                hosts.sms.addAccessKey(pair[0].substring(4), pair[1]);
            } else if (pair[0].startsWith("upyzt.")) {
                hosts.unionPay.addPlatform(pair[0].substring(6), Files.readString(Path.of(pair[1])));
            }
        }
        System.out.println("common-hosts listening on 127.0.0.1:" + hosts.port());
    }
}
