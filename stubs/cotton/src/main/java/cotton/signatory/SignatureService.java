// Stand-in for cotton.signatory.SignatureService (Cotton signatory library).
package cotton.signatory;

public interface SignatureService {
	void parseSignature(InputMessage input, OutputMessage output);
}
