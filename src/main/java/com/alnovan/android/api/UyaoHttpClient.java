/*
 * Sends requests through the inherited HttpTransport methods and turns each reply into a fastjson
 * JSONObject. executeForm, executeGetDecoded and executeUpload pass the reply string through
 * ParamEncoder.decode, build text from the resulting bytes with the given charset, and parse that
 * text. executeGet parses the reply as it comes. The API classes call create() for a new instance
 * on each request.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.TagLogger;

import java.io.UnsupportedEncodingException;

/**
 * 药信APIClient，处理http请求和json结果的解析
 *
 */
public class UyaoHttpClient extends HttpTransport {

	TagLogger logger = TagLogger.forClass(UyaoHttpClient.class);

	public static UyaoHttpClient create() {
		return new UyaoHttpClient();
	}

	/**
	 * 执行表单方式的http请求，结果解码后作json解析
	 *
	 * @return 返回json数据
	 * @throws UnsupportedEncodingException
	 */
	public JSONObject executeForm(String url, String charset)
			throws UnsupportedEncodingException {
		String resposeStr = super.sendForm(url);
		logger.debug("healthapp", "resposeStr:" + resposeStr);
		// The reply is decoded twice, once for the debug log and again for parsing.
		logger.debug("healthapp",
				new String(ParamEncoder.decode(resposeStr), charset));
		return JSON.parseObject(new String(ParamEncoder.decode(resposeStr), charset));
	}

	/**
	 * 执行get方式的http请求 json结果解析 不对结果解码
	 *
	 * @param url
	 */
	public JSONObject executeGet(String url) {
		// No decoding happens here, so this method suits only replies that are already plain JSON
		// text.
		String resposeStr = super.sendGet(url);
		return JSON.parseObject(resposeStr);
	}

	/**
	 * 执行get方式的http请求，结果解码后作json解析
	 *
	 * @return 返回json数据
	 */
	public JSONObject executeGetDecoded(String url, String charset) {
		// Everything is caught and rethrown unchanged. That lets this method omit a throws clause,
		// even though building the String with an unknown charset name can raise
		// UnsupportedEncodingException.
		try {
			String resposeStr = super.sendGet(url);
			logger.debug("healthapp", "resposeStr:" + resposeStr);
			logger.debug("healthapp",
					new String(ParamEncoder.decode(resposeStr), charset));
			return JSON.parseObject(new String(ParamEncoder.decode(resposeStr), charset));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 执行文件上传的http请求，结果解码后作json解析
	 *
	 * @return 返回json数据
	 * @throws UnsupportedEncodingException
	 */
	public JSONObject executeUpload(String url, String charset)
			throws UnsupportedEncodingException {
		String resposeStr = super.sendUpload(url);
		logger.debug("healthapp", "resposeStr:" + resposeStr);
		logger.debug("healthapp",
				new String(ParamEncoder.decode(resposeStr), charset));
		return JSON.parseObject(new String(ParamEncoder.decode(resposeStr), charset));
	}

	// 不声明受检异常而将其原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
