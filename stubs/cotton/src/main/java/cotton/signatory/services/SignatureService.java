// Stand-in for cotton.signatory.services.SignatureService (Cotton signatory library): answers the X.509 certificate
// of a posted XAdES signature (parameter "sig") as base64 DER text, or empty text when there is none.
package cotton.signatory.services;

import cotton.signatory.InputMessage;
import cotton.signatory.OutputMessage;
import cotton.signatory.core.XadesSignatureHelper;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

public class SignatureService implements cotton.signatory.SignatureService {

	@Override
	public void parseSignature(InputMessage input, OutputMessage output) {
		String signature = input.parameter("sig");
		X509Certificate certificate = signature != null ? new XadesSignatureHelper().getCertificate(signature) : null;
		try {
			output.write(certificate != null ? Base64.getEncoder().encodeToString(certificate.getEncoded()) : "");
		} catch (CertificateEncodingException e) {
			output.write("");
		}
	}
}
