/*
 * Stand-in for the outside hosts that 011 (blade-api) calls, which can't be had here, on one local port (default
 * 8091), each under its own path prefix: the GeTui push API (GeTui, /getui/v2/), the ZMT platform (Zmt, /zmt/),
 * Aliyun OCR (AliyunOcr, /ocr/), the OSS bucket (Oss, /oss/) and the payment gateway (Gateway, /gateway). Written from 011's callers and the
 * behaviour of the client libraries it uses; plain JDK HTTP server (Hosts). Every request is recorded (calls(prefix), or
 * GET /_calls), also those to paths that no host serves (answered 404). Also the sign-in command that issues the login tokens (SignIn): "signin <user id or phone>".
 */
package org.talvefen.stubs.blade;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.talvefen.stubs.hosts.Hosts;

public final class BladeHosts extends Hosts {

    public static final int DEFAULT_PORT = 8091;

    public final GeTui geTui = new GeTui();
    public final Zmt zmt = new Zmt();
    public final AliyunOcr ocr = new AliyunOcr();
    public final Oss oss = new Oss();
    public final Gateway gateway = new Gateway();

    private BladeHosts(int port) throws IOException {
        super(port);
        geTui.routes(this);
        zmt.routes(this);
        ocr.routes(this);
        oss.routes(this);
        gateway.routes(this);
        route("/", call -> null);
    }

    /** Starts the hosts on 127.0.0.1:port (0: a free port). */
    public static BladeHosts start(int port) throws IOException {
        return new BladeHosts(port);
    }

    /** "[port]" starts the hosts; "signin USER [jdbc-url]" signs a user of tb_user in (see SignIn). */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && "signin".equals(args[0])) {
            SignIn.main(Arrays.copyOfRange(args, 1, args.length));
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("blade-hosts listening on 127.0.0.1:" + port);
    }

    /** The address of a path on these hosts, e.g. url("/getui/v2/"). */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** The requests received under the path prefix, oldest first. */
    @Override
    public List<Call> calls(String prefix) {
        return calls.stream().filter(c -> c.path().startsWith(prefix)).toList();
    }
}
