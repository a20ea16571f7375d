/*
 * Builds an upload whose URL, metadata content, authorization and headers are all fixed in the
 * constructor, then streams the multipart body when writeOutputStream is called.
 */
package org.talvefen.common.upyzt.net;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

import org.talvefen.common.upyzt.exception.UpyztException;

/**
 * A file upload: a multipart/form-data body with a "meta" part (the signed JSON metadata of
 * HttpContent.buildFileContent) and a "file" part with the file's bytes.
 */
public class UpyztFileRequest extends UpyztRequest {

	private static final String CRLF = "\r\n";

	private final File file;

	public UpyztFileRequest(APIResource.RequestMethod method, String url, File file, RequestOptions options)
			throws UpyztException, IOException {
		this.method = method;
		this.options = options;
		this.file = file;
		this.url = UpyztJsonRequest.buildURL(url);
		// buildAuthorization receives the URL and the content, so both must be set before it runs.
		this.content = HttpContent.buildFileContent(file);
		this.authorization = buildAuthorization(method, this.url, this.content, options);
		this.headers = buildHeaders(this.authorization, options);
	}

	@Override
	public void writeOutputStream(OutputStream out) throws IOException {
		String boundary = this.content.getBoundary();
		// Guessed from the file name alone; an unknown extension falls back to
		// application/octet-stream below.
		String fileType = URLConnection.guessContentTypeFromName(this.file.getName());
		write(out, "--" + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"meta\"" + CRLF
				+ "Content-Type: application/json" + CRLF + CRLF);
		out.write(this.content.getContentBytes());
		// The CRLF ends the meta part before the next delimiter, and the boundary comes from the
		// content, so it matches the one given in the content type.
		write(out, CRLF + "--" + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + this.file.getName() + "\"" + CRLF
				+ "Content-Type: " + (fileType == null ? "application/octet-stream" : fileType) + CRLF + CRLF);
		// The whole file is read into memory at write time, so it must still exist then.
		out.write(Files.readAllBytes(this.file.toPath()));
		// The closing delimiter ends with two dashes, which marks the last part.
		write(out, CRLF + "--" + boundary + "--" + CRLF);
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(APIResource.CHARSET));
	}
}
