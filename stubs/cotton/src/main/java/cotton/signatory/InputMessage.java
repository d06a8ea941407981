// Stand-in for cotton.signatory.InputMessage (Cotton signatory library): the named parameters of a signatory request.
package cotton.signatory;

public interface InputMessage {
	String parameter(String name);
}
