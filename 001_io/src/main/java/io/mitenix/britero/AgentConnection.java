/*
 * Declares what an agent can ask of its connection. It can start by agent and mail-agent class
 * names, report work received or finished, and read attachments and signature documents. It can
 * also prepare and stamp signatures, and read or change form fields and their files, addressed by
 * work code.
 */
package io.mitenix.britero;

import io.mitenix.britero.core.exceptions.CouldNotUploadFormFieldFile;

import java.io.InputStream;

public interface AgentConnection {
	String start(String agentClass, String mailAgentClass);
	void workFinished(Work work);
	void workReceived(Work work);
	InputStream attachment(Work work, String label);
	String prepareSignature(Work work, String label);
	void stampSignature(Work work, String label);
	InputStream downloadSignatureDocument(Work work, String documentSignerCode);

	String dialog(String work);
	String save(String workCode, String field, String content);
	void uploadFile(String workCode, String field, String fileCode, InputStream content, String mimeType) throws CouldNotUploadFormFieldFile;
	InputStream downloadFile(String workCode, String field, String fileCode);
	void removeFile(String workCode, String field, String fileCode);
}
