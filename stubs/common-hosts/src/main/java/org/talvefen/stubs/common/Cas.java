/*
 * Stand-in for the CAS sign-in server that blade-api's CAS login (cas.support.flag=true) sends users to. Plain: a
 * user signs in at /cas/login?service=URL&username=NAME (currentPath=URL, as blade-api's CasLoginCheckFilter sends
 * it, when service is absent; any further parameters become the user's attributes, as the permission service would
 * keep them: id, realName, telephone, staffId) and is sent back to the service with a one-time service ticket;
 * /cas/serviceValidate and /cas/p3/serviceValidate (CAS 2 and 3, the XML cas-client-core reads) validate only the
 * tickets issued here, for the service they were issued for.
 */
package org.talvefen.stubs.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Cas {

    private record Ticket(String service, String user, Map<String, String> attributes) {
    }

    private final Map<String, Ticket> tickets = new ConcurrentHashMap<>();

    /** Signs the user in for the service; answers the service ticket. */
    public String signIn(String service, String user, Map<String, String> attributes) {
        String ticket = "ST-" + UUID.randomUUID();
        tickets.put(ticket, new Ticket(service, user, new LinkedHashMap<>(attributes)));
        return ticket;
    }

    void routes(CommonHosts hosts) {
        hosts.route("/cas/login", false, c -> {
            String service = c.params().getOrDefault("service", c.params().get("currentPath"));
            String user = c.params().get("username");
            if (service == null || user == null || user.isBlank()) {
                return new CommonHosts.Answer(401, "text/plain", "sign in with service and username", null);
            }
            Map<String, String> attributes = new LinkedHashMap<>(c.params());
            attributes.remove("service");
            attributes.remove("currentPath");
            attributes.remove("username");
            String ticket = signIn(service, user, attributes);
            return new CommonHosts.Answer(302, "text/plain", "", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
        });
        hosts.route("/cas/serviceValidate", false, this::validate);
        hosts.route("/cas/p3/serviceValidate", false, this::validate);
    }

    private String validate(CommonHosts.Call c) {
        String id = c.params().getOrDefault("ticket", "");
        Ticket ticket = tickets.remove(id);
        if (ticket == null || !ticket.service().equals(c.params().get("service"))) {
            return response("<cas:authenticationFailure code=\"INVALID_TICKET\">Ticket " + escape(id)
                + " not recognized</cas:authenticationFailure>");
        }
        StringBuilder attributes = new StringBuilder();
        ticket.attributes().forEach((k, v) -> attributes.append("<cas:").append(k).append('>').append(escape(v))
            .append("</cas:").append(k).append('>'));
        return response("<cas:authenticationSuccess><cas:user>" + escape(ticket.user()) + "</cas:user><cas:attributes>"
            + attributes + "</cas:attributes></cas:authenticationSuccess>");
    }

    private static String response(String inner) {
        return "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">" + inner + "</cas:serviceResponse>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
