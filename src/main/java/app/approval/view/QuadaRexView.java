package app.approval.view;

import androidx.annotation.NonNull;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

/**
 * 로그인 승인을 위한 코디네이팅 화면 interface
 */
public interface QuadaRexView {

    /**
     * 선택된 Tenant 하나를 화면에 보여주는 코디네이팅 함수이다.
     *
     * @param approvalTenant 선택된 TenantItem
     */
    void showApprovalTenant(ApprovalTenant approvalTenant);

    /**
     * Tenant 를 메시지와 함께 화면에 보여주는 코디네이팅 함수이다.
     *
     * @param approvalTenant 대상 Tenant
     * @param message        함께 보여줄 메시지
     */
    void showApprovalMessage(ApprovalTenant approvalTenant, String message);

    /**
     * Tenant 의 상세 정보를 보여주는 코디네이팅 함수이다.
     *
     * @param tenantId   Tenant 아이디
     * @param tenantCode Tenant 코드
     * @param tenantType Tenant 종류
     * @param tenantName Tenant 이름
     */
    void showTenantDetails(@NonNull String tenantId,
                           @NonNull String tenantCode,
                           @NonNull TenantType tenantType,
                           @NonNull String tenantName);

    /**
     * 화면에 진행상황을 보여주는 코디네이팅 함수이다.
     */
    void showLoading();

    /**
     * 화면에 진행이 끝났음을 보여주는 코디네이팅 함수이다.
     */
    void hideLoading();

    /**
     * Pending 상태인 로그인을 중지한다.
     */
    void showLoginFailed();

    /**
     * 로그인 승인을 요청한 페이지를 종료 시키다
     */
    void finishApproval();
}
