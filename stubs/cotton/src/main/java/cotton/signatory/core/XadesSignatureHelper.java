// Stand-in for cotton.signatory.core.XadesSignatureHelper (Cotton signatory library): reads the signer's certificate
// (the first ds:X509Certificate) of a XAdES signature given as XML text or as its base64, with the JDK's XML parser.
package cotton.signatory.core;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class XadesSignatureHelper {
	private static final String XmlDsigNamespace = "http://www.w3.org/2000/09/xmldsig#";

	/**
	 * Gives null when the signature cannot be parsed or carries no certificate.
	 */
	public X509Certificate getCertificate(String xadesSignature) {
		try {
			String text = xadesSignature.trim();
			byte[] xml = text.startsWith("<") ? text.getBytes(StandardCharsets.UTF_8) : Base64.getMimeDecoder().decode(text);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
			NodeList certificates = document.getElementsByTagNameNS(XmlDsigNamespace, "X509Certificate");
			if (certificates.getLength() == 0) return null;
			byte[] der = Base64.getMimeDecoder().decode(certificates.item(0).getTextContent().trim());
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		} catch (Exception e) {
			return null;
		}
	}
}
