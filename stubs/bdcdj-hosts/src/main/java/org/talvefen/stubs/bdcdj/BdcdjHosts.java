/*
 * Stand-in for the outside hosts that 010 (bdcdj) calls, which can't be had here, on one local port (default
 * 8090): the Kanq CO work-flow engine's command URLs (FlowEngine), the SSO sign-in services (SignIn), the SMS
 * webservice, QXT SMS gateway and phone decryption (Sms), and the auto-review, provincial one-window, payment
 * e-ticket and case-content services (CaseServices). Written from 010's callers; plain JDK HTTP server (Hosts).
 * Every request is recorded (calls(path), or GET /_calls).
 */
package org.talvefen.stubs.bdcdj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.talvefen.stubs.hosts.Hosts;

public final class BdcdjHosts extends Hosts {

    public static final int DEFAULT_PORT = 8090;

    public final FlowEngine engine = new FlowEngine();
    public final SignIn signIn = new SignIn();
    public final Sms sms = new Sms();
    public final CaseServices services = new CaseServices();

    private BdcdjHosts(int port) throws IOException {
        super(port);
        engine.routes(this);
        signIn.routes(this);
        sms.routes(this);
        services.routes(this);
    }

    /** Starts the hosts on 127.0.0.1:port. */
    public static BdcdjHosts start(int port) throws IOException {
        return new BdcdjHosts(port);
    }

    /**
     * Arguments: [port] then any of account.USERCODE=ID,PASSWORD,NAME (a sign-in account of the work-flow engine)
     * and step=ID,NAME,ROLE_ID,ROLE_NAME,USER_ID:USER_NAME,... (the flow's steps, in the order given).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BdcdjHosts hosts = start(port);
        List<FlowEngine.Step> steps = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            String[] values = pair[1].split(",");
            if (pair[0].startsWith("account.")) {
                hosts.engine.account(values[0], pair[0].substring(8), values[1], values[2]);
            } else if (pair[0].equals("step")) {
                steps.add(new FlowEngine.Step(values[0], values[1], values[2], values[3], Arrays.copyOfRange(values, 4, values.length)));
            }
        }
        if (!steps.isEmpty()) {
            hosts.engine.steps(steps.toArray(FlowEngine.Step[]::new));
        }
        System.out.println("bdcdj-hosts listening on 127.0.0.1:" + port);
    }
}
