package org.talvefen.common.upyzt.resp;

import org.talvefen.common.upyzt.net.UpyztResponse;

/**
 * An interface for objects carrying their last UpyztResponse.
 */
public interface UpyztRespInterface
{
	/**
	 * Gets last response of object.
	 */
	UpyztResponse getLastResponse();

	/**
	 * Sets last response of object
	 */
	UpyztRespInterface setLastResponse(UpyztResponse lastResponse);
}
