/*
 * Stand-in for the Kanq web-service helper (com.kanq.extend.webservice, a CXF dynamic client), which no
 * registry serves: written from its caller in 010_talvefen. It posts a SOAP 1.1 envelope over plain HTTP.
 */
package com.kanq.extend.webservice;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class CxfUtil {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private CxfUtil() {
    }

    /**
     * Calls operation {@code method} of namespace {@code namespace} at {@code url} with the arguments as
     * {@code arg0..argN} and answers the text of the first element of the response (the {@code return}).
     * A SOAP fault or a transport error throws an unchecked exception.
     */
    public static Object getServiceResult2(String url, String namespace, String method, Object[] args) {
        StringBuilder body = new StringBuilder()
            .append("<soapenv:Envelope xmlns:soapenv=\"").append(SOAP_NS).append("\" xmlns:ns=\"")
            .append(escape(namespace)).append("\"><soapenv:Body><ns:").append(method).append('>');
        for (int i = 0; args != null && i < args.length; i++) {
            body.append("<arg").append(i).append('>').append(args[i] == null ? "" : escape(args[i].toString()))
                .append("</arg").append(i).append('>');
        }
        body.append("</ns:").append(method).append("></soapenv:Body></soapenv:Envelope>");
        try {
            HttpResponse<byte[]> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(60))
                    .header("Content-Type", "text/xml; charset=UTF-8")
                    .header("SOAPAction", "\"\"")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response.body()));
            NodeList faults = doc.getElementsByTagNameNS(SOAP_NS, "Fault");
            if (faults.getLength() > 0) {
                throw new IllegalStateException("SOAP fault from " + url + ": " + faults.item(0).getTextContent());
            }
            Element operation = firstElement(doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
            Element result = operation == null ? null : firstElement(operation);
            return result == null ? "" : result.getTextContent();
        } catch (RuntimeException e) {
            throw e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (Exception e) {
            throw new IllegalStateException("web service " + url + " " + method + " failed", e);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
