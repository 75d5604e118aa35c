/*
 * Declares two reactive QuadaRex calls: one submits a RequestQuadaRex with a boundary string and
 * member id, the other fetches approval status by session key, member id and tenant.
 */
package app.account;

import com.dorvitro.common.account.data.model.request.RequestQuadaRex;
import com.dorvitro.common.account.data.model.response.ResponseQuadaRexRequest;
import com.dorvitro.common.account.data.model.response.ResponseQuadaRexStatus;

import io.reactivex.Single;

public interface QuadaRexApi {

	Single<ResponseQuadaRexRequest> requestQuadaRex(RequestQuadaRex requestQuadaRex,
															  String boundary,
															  String memberId);

	Single<ResponseQuadaRexStatus> getApprovalStatus(String sessionKey, String memberId, String tenantId);
}
