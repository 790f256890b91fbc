/*
 * Builds the form parameters for /api/user/token/get: the public parameters from addPublicParams
 * first, then count and featureCode read from a BatchGetTokens bean.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.BatchGetTokens;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BatchGetTokensReq extends BaseRequset {

	public static final String URL = "/api/user/token/get";

	private static final String COUNT = "count";

	public static final String FEATURE_CODE = "featureCode";

	private BatchGetTokens batchGetTokens;

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// addPublicParams has already run on the inherited nvps list before this check, so an
		// argument of another type returns null after that step.
		if (baseInfo instanceof BatchGetTokens) {
			batchGetTokens = (BatchGetTokens) baseInfo;
		} else {
			return null;
		}
		// count is rendered as decimal text, e.g. 5 is sent as "5".
		nvps.add(new BasicNameValuePair(COUNT, Integer
				.toString(batchGetTokens.getCount())));
		nvps.add(new BasicNameValuePair(FEATURE_CODE, batchGetTokens
				.getFeatureCode()));

		return nvps;
	}

}
