/*
 * Holds headers in a case-insensitive map that of builds once, so a lookup of content-type finds
 * Content-Type; equality, hashing and text all go by that map.
 */
package org.talvefen.common.upyzt.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP headers, names compared ignoring case. Immutable.
 */
public class HttpHeaders {

	private final Map<String, List<String>> headerMap;

	private HttpHeaders(Map<String, List<String>> headerMap) {
		this.headerMap = headerMap;
	}

	/**
	 * Copies the given headers. A null name (such as the status line HttpURLConnection reports)
	 * is left out.
	 */
	public static HttpHeaders of(Map<String, List<String>> headerMap) {
		// If two names differ only in case, the later entry replaces the earlier one, so only one
		// value list survives.
		Map<String, List<String>> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
			if (entry.getKey() != null) {
				// Each value list is copied and wrapped, so later changes to the source map do not
				// show here.
				copy.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
			}
		}
		return new HttpHeaders(Collections.unmodifiableMap(copy));
	}

	/**
	 * The returned map is unmodifiable, so put or remove throws UnsupportedOperationException.
	 */
	public Map<String, List<String>> map() {
		return this.headerMap;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof HttpHeaders)) {
			return false;
		}
		return this.headerMap.equals(((HttpHeaders) o).headerMap);
	}

	@Override
	public int hashCode() {
		return this.headerMap.hashCode();
	}

	@Override
	public String toString() {
		return this.headerMap.toString();
	}
}
