/*
 * Action types for the About screen's pipeline. A PreferenceClickAction carries the raw click, and
 * each other class names one destination to open. Only the terms, privacy-policy and license
 * actions carry a value; the rest are bare markers whose class alone says what to open.
 */
package aboutaction

import base.ActionType

/**
 * Actions of the About screen: a click on one of its entries, and the follow-up action that
 * InfoPresenter raises for the entry's key.
 */
interface AccountInfoAction : ActionType

/** A click on an About entry: its preference key and its title. */
class PreferenceClickAction(val key: String?, val value: String?) : AccountInfoAction

class ShowVersionAction : AccountInfoAction

/** url holds the clicked entry's value (its title), which the page opener shows. */
class ShowTermsAndConditionAction(val url: String?) : AccountInfoAction

class ShowPrivacyPolicyAction(val url: String?) : AccountInfoAction

class ShowOpenSourceLicensesAction(val url: String?) : AccountInfoAction

class ShowSystemAccountInfoAction : AccountInfoAction

class AskOrReportAction : AccountInfoAction
