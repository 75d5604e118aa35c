/*
 * Turns a subscription response's code, plan and service names into domain values through three
 * fixed lookup tables in the companion object. fetchPricingCode and fetchPricingPlan each resolve
 * one string and throw DorvitroException when it is missing or unknown. getSubscriptionMap walks
 * the private dorvitroServices list and pairs each known service with the same plan and code.
 */
package com.dorvitro.api.response

import com.dorvitro.common.domain.entities.DorvitroService
import com.dorvitro.entity.PricingCode
import com.dorvitro.entity.PricingPlan
import com.dorvitro.entity.Subscription
import com.dorvitro.error.DorvitroException
import com.google.gson.annotations.SerializedName

data class ResponseSubscription(
  @SerializedName("code") val code: String? = "",
  @SerializedName("plan") val plan: String? = "",
  @SerializedName("services") val services: List<Service>? = null
) {

  data class Service(
    @SerializedName("name") internal val name: String? = null
  )

  /**
   * Rebuilt on every read. Names missing from SERVICE_MAP, null included, are skipped, and
   * repeated names are kept.
   */
  private val dorvitroServices: List<DorvitroService>
    get() {
      return ArrayList<DorvitroService>().apply {
        services?.forEach {
          SERVICE_MAP[it.name]?.let { service -> add(service) }
        }
      }
    }

  fun fetchPricingCode(): PricingCode? {
    // Empty and unknown codes both throw with the same message, so the value returned is never
    // null even though the type allows it.
    if (code.isNullOrEmpty() || !CODE_MAP.containsKey(code)) {
      throw DorvitroException("/v2/mapi/subscription", "code is empty!", -1)
    }

    return CODE_MAP[code]
  }

  fun fetchPricingPlan(): PricingPlan? {
    if (plan.isNullOrEmpty() || !PLAN_MAP.containsKey(plan)) {
      throw DorvitroException("/v2/mapi/subscription", "plan is empty!", -1)
    }

    return PLAN_MAP[plan]
  }

  /**
   * Every service gets an equal Subscription. A null or unknown plan leaves the map empty, and an
   * unknown code is passed on as null instead of throwing. A repeated service keeps one entry, in
   * insertion order.
   */
  fun getSubscriptionMap(): Map<DorvitroService, Subscription?> {
    return LinkedHashMap<DorvitroService, Subscription?>().apply {
      dorvitroServices.forEach { service ->
        PLAN_MAP[plan]?.let { put(service, Subscription(CODE_MAP[code], it)) }
      }
    }
  }

  companion object {
    private val SERVICE_MAP = mutableMapOf<String, DorvitroService>().apply {
      put("project", DorvitroService.PROJECT)
      put("calendar", DorvitroService.CALENDAR)
      put("mail", DorvitroService.MAIL)
      put("messenger", DorvitroService.MESSENGER)
      put("wiki", DorvitroService.WIKI)
      put("drive", DorvitroService.DRIVE)
    }

    private val PLAN_MAP = mutableMapOf<String, PricingPlan>().apply {
      put("basic", PricingPlan.BASIC)
      put("business", PricingPlan.BUSINESS)
      put("freeTrial", PricingPlan.FREE_TRIAL)
      put("lite", PricingPlan.LITE)
    }

    /**
     * Keys do not always match constant names: messenger maps to LITE and home maps to BOARD.
     */
    private val CODE_MAP = mutableMapOf<String, PricingCode>().apply {
      put("project", PricingCode.PROJECT)
      put("mail", PricingCode.MAIL)
      put("projectMail", PricingCode.PROJECT_MAIL)
      put("messenger", PricingCode.LITE)
      put("freeTrial", PricingCode.FREE_TRIAL)
      put("workflow", PricingCode.WORKFLOW)
      put("mailWorkflow", PricingCode.MAIL_WORKFLOW)
      put("workflowProject", PricingCode.WORKFLOW_PROJECT)
      put("mailWorkflowProject", PricingCode.MAIL_WORKFLOW_PROJECT)
      put("meeting", PricingCode.MEETING)
      put("home", PricingCode.BOARD)
    }
  }
}
