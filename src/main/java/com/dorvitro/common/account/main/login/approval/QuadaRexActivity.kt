/*
 * Shows one of three login-approval screens in the fragmentParent container, picked from the
 * status stored in the launching Intent. The companion builders write the tenant, status,
 * requestedAt and device count extras, and the companion getters read them back with defaults.
 * onCreate injects, inflates the layout, routes by status, then registers a fragment result
 * listener. When a child fragment posts the go-pending result, the activity swaps to the
 * in-progress screen and rewrites the status extra on its own Intent so later routing matches.
 */
package com.dorvitro.common.account.main.login.approval

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.dorvitro.common.account.domain.entities.QuadaRexStatus
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant
import com.pridalio.android.toastappbase.log.BaseLog
import compat.SerializableCompat
import app.counter.CountFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import databinding.ActivityLoginApprovalBinding
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import app.screen.injection.QuadaRexFragment
import request.RequestLoginApprovalFragment
import resources.R
import app.util.EdgeToEdgeHelper
import app.util.FragmentTransactionUtils

/**
 * 로그인 승인 Activity.
 *
 * QuadaRexStatus에 따라 적절한 Fragment를 표시:
 * - REQUIRED -> RequiredLoginApprovalFragment
 * - IN_PROGRESS -> QuadaRexFragment
 * - DEVICE_LIMITED -> CountFragment
 */
class QuadaRexActivity : AppCompatActivity(), HasAndroidInjector {

    /**
     * Returned by androidInjector() so attached fragments can be injected; being lateinit, any
     * read before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return supportFragmentInjector
    }

    lateinit var binding: ActivityLoginApprovalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because super.onCreate may restore fragments that
        // ask this activity's injector for their dependencies.
        AndroidInjection.inject(this)
        EdgeToEdgeHelper.enableEdgeToEdge(this)

        super.onCreate(savedInstanceState)
        binding = ActivityLoginApprovalBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Runs on every creation, including recreation from saved state, so the container is
        // replaced with a fresh fragment built from the current Intent extras.
        routeByStatus()
        registerGoPendingListener()
    }

    /**
     * status에 따라 적절한 Fragment를 표시.
     */
    private fun routeByStatus() {
        // A missing status extra yields null and falls to the else branch, which only logs, so no
        // fragment is added here.
        when (val status = getStatus(intent)) {
            QuadaRexStatus.REQUIRED -> {
                showRequiredFragment()
            }
            QuadaRexStatus.IN_PROGRESS -> {
                showInProgressFragment(getRequestedAt(intent))
            }
            QuadaRexStatus.DEVICE_LIMITED -> {
                showDeviceLimitedFragment(getDeviceLimitedCount(intent))
            }
            else -> {
                BaseLog.w("Not support login approval status [$status]")
            }
        }
    }

    /**
     * RequiredLoginApprovalFragment 표시.
     */
    private fun showRequiredFragment() {
        // The tenant may be null, since getTenant is nullable, and it is passed to the fragment
        // unchanged.
        val fragment = RequestLoginApprovalFragment.newInstance(getTenant(intent))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentParent, fragment)
            .apply {
                // The built replace transaction is handed to FragmentTransactionUtils.commit
                // together with the manager instead of being committed directly.
                FragmentTransactionUtils.commit(supportFragmentManager, this)
            }

    }

    /**
     * QuadaRexFragment 표시.
     *
     * @param requestedAt 승인 요청 시간
     */
    private fun showInProgressFragment(requestedAt: String) {
        val fragment = QuadaRexFragment.newInstance(getTenant(intent), requestedAt)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentParent, fragment)
            .apply {
                FragmentTransactionUtils.commit(supportFragmentManager, this)
            }

    }

    /**
     * CountFragment 표시 (기기 제한 초과).
     */
    private fun showDeviceLimitedFragment(count: Int) {
        val fragment = CountFragment.newInstance(count)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentParent, fragment)
            .apply {
                FragmentTransactionUtils.commit(supportFragmentManager, this)
            }

    }

    /**
     * Fragment Result API - 승인 대기 화면으로 전환하는 결과 리스너.
     */
    private fun registerGoPendingListener() {
        // Bound to this activity as lifecycle owner, so results are delivered only while it is at
        // least started, and the listener is removed when it is destroyed.
        supportFragmentManager.setFragmentResultListener(
            "key_request_go_pending",
            this
        ) { requestKey, result ->
            when (requestKey) {
                "key_request_go_pending" -> {
                    // Bundle.getString with a default returns "" for a missing or null value, so
                    // the !! does not throw.
                    val requestedAt = result.getString("extra_login_approval_requested_at", "")!!
                    showInProgressFragment(requestedAt)
                    // Writing IN_PROGRESS into the activity Intent makes a later recreation route
                    // to the in-progress screen instead of the original status.
                    putStatus(intent, QuadaRexStatus.IN_PROGRESS)
                }
            }
        }
    }

    private fun putStatus(
        intent: Intent,
        quadaRexStatus: QuadaRexStatus
    ): Intent {
        // putExtra mutates the given Intent and returns that same instance.
        return intent.putExtra("extra_login_approval_status", quadaRexStatus)
    }

    companion object{
        /**
         * 기본 Intent 생성 (Tenant + Status).
         *
         * @param approvalTenant 테넌트 정보
         * @param quadaRexStatus 승인 상태
         */
        @JvmStatic
        fun createIntent(
            approvalTenant: ApprovalTenant,
            quadaRexStatus: QuadaRexStatus
        ): Intent {
            // An empty requestedAt is stored, so getRequestedAt later returns "" for intents built
            // here.
            return createIntentWithRequestedAt(approvalTenant, quadaRexStatus, "")
        }

        /**
         * requestedAt을 포함한 Intent 생성.
         *
         * @param approvalTenant 테넌트 정보
         * @param quadaRexStatus 승인 상태
         * @param requestedAt 승인 요청 시간
         */
        @JvmStatic
        fun createIntentWithRequestedAt(
            approvalTenant: ApprovalTenant,
            quadaRexStatus: QuadaRexStatus,
            requestedAt: String
        ): Intent {
            // No component or action is set, so callers must point the Intent at the activity
            // themselves before starting it.
            return Intent().apply {
                putExtra("extra_login_approval_tenant", approvalTenant)
                putExtra("extra_login_approval_status", quadaRexStatus)
                putExtra("extra_login_approval_requested_at", requestedAt)
            }
        }

        /**
         * 기기 제한 초과 Intent 생성.
         *
         * Tenant 정보 없이 기기 수만 전달.
         *
         * @param deviceLimitedCount 기기 수
         */
        @JvmStatic
        fun createDeviceLimitedIntent(deviceLimitedCount: Int): Intent {
            // No tenant extra is written, which the DEVICE_LIMITED branch of routeByStatus never
            // reads.
            return Intent().apply {
                putExtra("extra_login_approval_status", QuadaRexStatus.DEVICE_LIMITED)
                putExtra("extra_login_approval_device_limited_count", deviceLimitedCount)
            }
        }

        fun getStatus(intent: Intent): QuadaRexStatus? {
            return SerializableCompat.getSerializable(
                intent,
                "extra_login_approval_status",
                QuadaRexStatus::class.java
            )
        }

        fun getTenant(intent: Intent): ApprovalTenant? {
            return SerializableCompat.getSerializable(
                intent,
                "extra_login_approval_tenant",
                ApprovalTenant::class.java
            )
        }

        /**
         * 기기 제한 횟수 반환.
         *
         * @param intent Activity intent
         * @return 제한 기기 수 (기본값 0)
         */
        fun getDeviceLimitedCount(intent: Intent): Int {
            return intent.getIntExtra("extra_login_approval_device_limited_count", 0)
        }

        fun getRequestedAt(intent: Intent): String {
            // orEmpty turns a missing extra into "", so callers always get a non-null string.
            return intent.getStringExtra("extra_login_approval_requested_at").orEmpty()
        }
    }

}
