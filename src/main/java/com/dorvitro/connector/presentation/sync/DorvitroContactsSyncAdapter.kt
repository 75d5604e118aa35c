/*
 * Synchronizes one Android account's contacts with a remote contacts service and writes them into
 * the system contacts provider. It reads which contact kinds are enabled from the account's user
 * data, fetches a list of meta entries, and downloads and writes them in passes of at most 200
 * entries. Each pass runs getContactsMetaList, getRequestContactsMetaList, getContactsData and
 * syncContacts, and onPerformSync repeats passes while entries remain. State between passes and
 * across runs lives in AccountPreferenceStore: the unrequested remainder and its counts, the batch
 * in progress and the last sync type. The enabled kinds and the cancel flag are reread during a
 * run, so a settings change or a cancel stops it early.
 */
package com.dorvitro.connector.presentation.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.os.Bundle

import androidx.core.util.Pair

import app.account.auth.AccountRemover
import app.account.auth.AccountSessionProvider
import app.common.callback.ItemActions
import retry.ContactsRetryFunction
import app.sync.ContactsSyncRepositoryImpl
import store.SyncTokenStore

import account.preferences.AccountPreferenceStore

import com.dorvitro.connector.data.datasource.model.MetaContact
import com.dorvitro.connector.data.datasource.remote.contacts.ContactsRemoteDataSourceImpl
import com.dorvitro.connector.data.datasource.remote.contacts.ContactsRemoteDataSourceImpl.CONTACTS_TYPE
import com.dorvitro.connector.data.datasource.remote.dorvitro.SyncAdapterAuthInvalidException
import com.dorvitro.connector.domain.entity.ContactsData
import com.dorvitro.connector.domain.usecase.ContactsSyncUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynovio.android.CynoVioSdk
import com.pridalio.android.toastappbase.log.BaseLog.d
import com.pridalio.android.toastappbase.log.BaseLog.setGovActivated
import com.pridalio.android.toastappbase.log.BaseLog.setUserField
import com.pridalio.android.toastappbase.log.BaseLog.w

import contacts.api.ContactsApi

import network.retrofit.AuthServiceFactory

import resource.AccountUtils
import resource.PushKeys

import retrofit2.HttpException

/**
 * Largest number of meta entries handled in one pass of downloadAndSyncContacts; anything beyond
 * it is saved as a remainder for the next pass.
 */
const val REQUEST_LIMIT_COUNT = 200
/**
 * Largest number of meta entries popped off the request list and sent in one remote call by
 * getContactsData.
 */
const val REQUEST_LIMIT_COUNT_ONE_CALL = 50

/**
 * onPerformSync stores the account and a ContactsSyncHelper in fields, and every helper method
 * reads them, so the helpers only work after onPerformSync has set them.
 */
@SuppressLint("MissingPermission")
class DorvitroContactsSyncAdapter @JvmOverloads constructor(
    context: Context,
    autoInitialize: Boolean,
    allowParallelSyncs: Boolean = true,
    private val accountSyncUtilLateInitializer: AccountSessionProvider,
    private val systemAccountDelegate: AccountRemover
) : AbstractThreadedSyncAdapter(
    context,
    autoInitialize,
    allowParallelSyncs
) {

    companion object

    private val accountManager = AccountManager.get(context)
    /**
     * Set by getSyncType at the start of a run; checkAvailableSync compares the current account
     * setting against it to see whether person sync was toggled mid-run.
     */
    private var syncPersonContacts = false
    /**
     * Member counterpart of syncPersonContacts, captured by getSyncType and compared by
     * checkAvailableSync.
     */
    private var syncMemberContacts = false
    private lateinit var systemContactsFramework: ContactsSyncHelper
    private lateinit var account: Account
    private val syncStatusUtility = SyncStatusUtility()
    /**
     * Written by getContactsDataFromRemote when a remote batch ends in error, and read by
     * getContactsData right after that call to abort the download.
     */
    private var remoteBatchFailed = false
    /**
     * Keeps a detected cancel for the rest of the run after checkAvailableSync erases the stored
     * flag, so later checks in the same run still return false.
     */
    private var cancelledByUser = false

    private fun syncContacts(
        groupList: List<ContactsData>, memberList: List<ContactsData>, partialSync: Boolean
    ): Boolean {
        d("syncContacts - groupList size : ${groupList.size}, memberList size: ${memberList.size}, partialSync: $partialSync")
        // A partial sync with no groups and no members has nothing to write, so the in-progress
        // batch marker is cleared and the pass counts as a success.
        if (partialSync && groupList.isEmpty() && memberList.isEmpty()) {
            AccountPreferenceStore.setContactsSyncMetaList(context, account.name, "")
            return true
        }

        updateSyncStatus(SyncStatusUtility.SyncStatus.SYNC_CONTACTS)

        val syncContactResult =
            systemContactsFramework.updateContacts(account, groupList, memberList, partialSync)
        d("syncContacts - syncContactResult: $syncContactResult")
        // The stored in-progress batch is cleared only after a successful write, so a failed write
        // leaves it for getContactsMetaList to reuse on the next run.
        if (syncContactResult) {
            AccountPreferenceStore.setContactsSyncMetaList(context, account.name, "")
        }

        return syncContactResult
    }

    override fun onPerformSync(
        account: Account,
        extras: Bundle,
        authority: String,
        provider: ContentProviderClient,
        syncResult: SyncResult
    ) {

        // 자동 Upload 무시
        if (extras.containsKey(ContentResolver.SYNC_EXTRAS_UPLOAD)) {
            return
        }

        this.account = account
        systemContactsFramework = ContactsSyncHelper(context.contentResolver, provider)

        // The gov logging switch is on only when the gov log key is non-blank and the account is a
        // gov account.
        val isGovAccount = AccountUtils.isGovAccount(accountManager, account)
        setGovActivated(PushKeys.getToastGovLogAndCrashAppKey().isNotBlank() && isGovAccount)

        // 최초 1회 저장된 연락처 동기화 정보 초기화
        val useSyncContactsPref = accountManager.getUserData(account, "USE_SYNC_CONTACTS_PREF")
        // A missing or blank marker means stored meta lists and contacts for this account have not
        // been reset yet; writing "use" below makes this reset happen once per account.
        if ((useSyncContactsPref ?: "").isBlank()) {
            if (context != null) {
                AccountPreferenceStore.clearContactsMetaList(context, account.name)
                AccountPreferenceStore.clearContacts(context, account.name)
            }
            accountManager.setUserData(account, "USE_SYNC_CONTACTS_PREF", "use")
        }

        val isSyncProcessing = syncStatusUtility.isContactSyncing(accountManager, account)
        val userCancel = accountManager.getUserData(account, "cancel_by_user")
        val userCancelSet = "true".equals(userCancel, ignoreCase = true)
                || "false".equals(userCancel, ignoreCase = true)
        d("onPerformSync - isSyncProcessing: $isSyncProcessing, userCancel: $userCancel, userCancelSet: $userCancelSet")
        // A run is skipped only when sync status already reports syncing and the cancel flag holds
        // "true" or "false"; a null flag, which this method and checkAvailableSync both write,
        // lets the run proceed.
        if (isSyncProcessing && userCancelSet) {
            d("onPerformSync - skip by isSyncProcessing")
            return
        }

        val actions = accountSyncUtilLateInitializer.createAccountSession(
            context,
            accountManager,
            account,
            systemAccountDelegate
        )

        val csuc = createSyncUseCase(actions = actions)

        val syncType = getSyncType()
        // Type 0 means neither kind is enabled, so the saved type becomes 0, the stored lists and
        // token time are cleared and the account's system contacts are removed as well.
        if (syncType == 0) {
            d("onPerformSync - clearContacts, syncType NONE")
            AccountPreferenceStore.setContactsSyncType(context, account.name, syncType)
            clearContactsPrefAndFramework(csuc)
            return
        }

        updateSyncStatus(SyncStatusUtility.SyncStatus.SYNC_START)
        val refreshContactsMetaList = isRefreshContactsMetaList(syncType)
        d("onPerformSync - refreshContactsMetaList: $refreshContactsMetaList")
        // When the enabled kinds differ from the last run, only the stored lists and token time
        // are reset; the system contacts stay until the next write replaces them.
        if (refreshContactsMetaList) {
            clearContactsPrefAndFramework(csuc, true)
        }

        val memberId = accountManager.getUserData(account, "MEMBER_ID") ?: ""
        val tenantId = accountManager.getUserData(account, "TENANT_ID") ?: ""
        CynoVioSdk.setUserId(memberId)
        setUserField("memberId", memberId)
        setUserField("tenantId", tenantId)

        // Resets the in-memory and stored cancel state before the loop so checkAvailableSync only
        // reacts to cancels requested during this run.
        cancelledByUser = false
        accountManager.setUserData(
            account,
            "cancel_by_user",
            null
        )

        var result = false

        try {
            // Each iteration handles one pass of at most 200 entries. Example: 450 entries run as
            // passes of 200, 200 and 50, ending when the stored remain count reaches 0 or a pass
            // fails.
            while (true) {
                if (!actions.isAvailable()) {
                    w("onPerformSync - initialCheckAndRenewToken failed")
                    // The thrown exception falls into the generic catch below, which only logs it,
                    // so the final status follows whatever value result holds at that point.
                    throw SyncAdapterAuthInvalidException()
                }
                result = downloadAndSyncContacts(syncType, csuc)
                if (!checkAvailableSync()) {
                    d("onPerformSync - checkAvailableSync: false, stop!")
                    // A settings change or cancel ends the run here without posting a complete or
                    // fail status.
                    return
                }

                val remainCount =
                    AccountPreferenceStore.getContactsMetaListRemainCount(
                        context,
                        account.name
                    )
                d("onPerformSync - contactsMetaListRemainCount: $remainCount")

                // 더이상 신규 정보가 없는경우
                if (!result || remainCount <= 0) {
                    break
                }
            }
        } catch (e: InterruptedException) {
            d("onPerformSync - InterruptedException")
            return
        } catch (e: Exception) {
            // Blocking calls can wrap an interrupt in a RuntimeException whose message names
            // InterruptedException; that case is treated like a direct interrupt and returns
            // without a status update.
            if (e is RuntimeException && e.message?.contains(java.lang.InterruptedException::class.java.name) == true) {
                d("onPerformSync - RuntimeException(InterruptedException)")
                return
            } else {
                w("onPerformSync - e: $e")
            }
        }

        // result holds the outcome of the last finished pass and decides between a database error
        // with SYNC_FAIL and SYNC_COMPLETE.
        if (!result) {
            w("onPerformSync - syncContacts, resultError!")
            syncResult.databaseError = true
            updateSyncStatus(SyncStatusUtility.SyncStatus.SYNC_FAIL)
        } else {
            d("onPerformSync - finish!")
            updateSyncStatus(SyncStatusUtility.SyncStatus.SYNC_COMPLETE)
        }
    }

    /**
     * Clears the stored meta list and the sync token time, so the next meta fetch is a full one;
     * unless clearOnlyPref is true, the account's contacts are also removed from the system
     * provider.
     */
    private fun clearContactsPrefAndFramework(
        csuc: ContactsSyncUseCase, clearOnlyPref: Boolean = false
    ) {
        d("clearContactsPrefAndFramework - clearOnlyPref: $clearOnlyPref")
        AccountPreferenceStore.clearContactsMetaList(context, account.name)
        csuc.clearContactsSyncTokenTime()
        if (!clearOnlyPref) {
            systemContactsFramework.clearContacts(context, accountManager, account)
        }
    }

    /**
     * Runs one pass: selects the entries for this pass, downloads them in batches and writes them.
     * A failed meta fetch or failed download returns false; a settings change or cancel returns
     * true so that the caller's own checkAvailableSync ends the run.
     */
    private fun downloadAndSyncContacts(syncType: Int, csuc: ContactsSyncUseCase): Boolean {
        val (reuseMetaList, contactsMetaListTemp, partialSync) = getContactsMetaList(
            syncType,
            csuc
        )

        return if (contactsMetaListTemp == null) {
            false
        } else {
            val contactsMetaList = getRequestContactsMetaList(
                csuc,
                contactsMetaListTemp,
                reuseMetaList,
                syncType
            )

            if (!checkAvailableSync()) {
                return true
            }

            val contactsSyncData = downloadContacts(csuc, contactsMetaList)

            if (!checkAvailableSync()) {
                return true
            }

            if (!contactsSyncData.result) {
                w("downloadAndSyncContacts - resultError!")
                return false
            }

            syncContacts(contactsSyncData.groupList, contactsSyncData.memberList, partialSync)
        }
    }

    /**
     * Commits the sync token time only when getContactsData reports success for all batches of
     * this pass.
     */
    private fun downloadContacts(csuc: ContactsSyncUseCase, contactsMetaList: MutableList<Pair<Boolean, MetaContact>>): ContactsSyncData {
        val (result, groups, members) = getContactsData(csuc, contactsMetaList)
        return ContactsSyncData(groups, members, result).also {
            if (result) {
                // The token time is committed only when every batch finished. A failing remote
                // batch makes the result a failure.
                csuc.commitContactsSyncTokenTime()
            }
        }
    }

    /**
     * Builds two remote data sources on long-timeout services, a person source under the "carddav"
     * user id and a member source under "carddav-members", both authenticated through actions. The
     * repository receives the member source before the person source, plus a token store keyed by
     * account name.
     */
    private fun createSyncUseCase(
        actions: ItemActions
    ): ContactsSyncUseCase {
        val contactsRemoteDataSource =
            ContactsRemoteDataSourceImpl(
                AuthServiceFactory.createLongTimeoutService(
                    AccountUtils.buildUserIdWithDomain(
                        "carddav",
                        accountManager, account
                    ), actions,
                    ContactsApi::class.java
                ),
                CONTACTS_TYPE.CONTACTS_PERSON
            )
        val contactsRemoteDataSourceForMember =
            ContactsRemoteDataSourceImpl(
                AuthServiceFactory.createLongTimeoutService(
                    AccountUtils.buildUserIdWithDomain(
                        "carddav-members",
                        accountManager, account
                    ), actions,
                    ContactsApi::class.java
                ),
                CONTACTS_TYPE.CONTACTS_MEMBER
            )
        val contactsSyncRepository =
            ContactsSyncRepositoryImpl(
                contactsRemoteDataSourceForMember,
                contactsRemoteDataSource,
                SyncTokenStore(context, account.name)
            )

        return ContactsSyncUseCase(contactsSyncRepository)
    }

    private fun getContactsData(
        csuc: ContactsSyncUseCase,
        request: MutableList<Pair<Boolean, MetaContact>>
    ): Triple<Boolean, List<ContactsData>, List<ContactsData>> {
        val groupList: MutableList<ContactsData> = mutableListOf()
        val memberList: MutableList<ContactsData> = mutableListOf()

        val contactsMetaListTotalCount =
            AccountPreferenceStore.getContactsMetaListTotalCount(context, account.name)
        val contactsMetaListRemainCount =
            AccountPreferenceStore.getContactsMetaListRemainCount(context, account.name)
        // The stored total comes from the last full meta fetch; when it is 0, the size of this
        // request stands in as the total.
        val totalCount =
            if (contactsMetaListTotalCount > 0) contactsMetaListTotalCount else request.size
        // Starts the progress counter at the number of entries finished in earlier passes.
        // Example: total 450, remaining 50, request 200 gives 450 - 50 - 200 = 200 on the second
        // pass.
        var currentCount = totalCount - contactsMetaListRemainCount - request.size

        d("getContactsData - contactsMetaListRemainCount: $contactsMetaListRemainCount, contactsMetaListTotalCount: $contactsMetaListTotalCount")

        // Consumes request from the front, so the caller's list is emptied as batches go out.
        while (request.isNotEmpty()) {
            val vcfContactsData = mutableListOf<Pair<Boolean, MetaContact>>()
            val size = if (request.size >= REQUEST_LIMIT_COUNT_ONE_CALL) REQUEST_LIMIT_COUNT_ONE_CALL else request.size
            for (i in 0 until size) {
                val first = request.removeAt(0)
                val vcfUrl = first.second.vcfUrl ?: ""
                // Only entries whose vcf URL ends in ".vcf" are downloaded; others are dropped
                // without being added to the progress count.
                if (vcfUrl.endsWith(".vcf")) {
                    vcfContactsData.add(first)
                }
            }

            currentCount += vcfContactsData.size
            d("getContactsData - SYNC_DOWNLOAD, startCount: $currentCount, totalCount: $totalCount")
            updateSyncStatus(SyncStatusUtility.SyncStatus.SYNC_DOWNLOAD, currentCount, totalCount)

            val contactsDataList = getContactsDataFromRemote(csuc, vcfContactsData)
            if (!checkAvailableSync()) {
                d("downloadContactsInternal availableSync: false!")
                return Triple(false, emptyList(), emptyList())
            }

            // A batch that failed even after retries fails the whole pass and discards what
            // earlier batches collected, so nothing partial is written and the token time is not
            // committed.
            if (remoteBatchFailed) {
                w("getContactsData - remote batch failed")
                return Triple(false, emptyList(), emptyList())
            }

            // Downloaded entries are split by isGroup into the group list and member list that
            // syncContacts passes on together.
            if (contactsDataList.isNotEmpty()) {
                for (contactsData in contactsDataList) {
                    if (contactsData.isGroup) {
                        groupList.add(contactsData)
                    } else {
                        memberList.add(contactsData)
                    }
                }
            }
        }

        d("getContactsData - groupList size: ${groupList.size}, memberList size: ${memberList.size}")

        return Triple(true, groupList, memberList)
    }

    private fun getContactsDataFromRemote(
        csuc: ContactsSyncUseCase,
        loadContacts: MutableList<Pair<Boolean, MetaContact>>
    ): List<ContactsData> {
        val contactsMetaListConsumer: (List<ContactsData>) -> Unit = { contactsData ->
            d("getContactsDataFromRemote - contactsData size: ${contactsData.size}, loadContacts size: ${loadContacts.size}")
        }

        // Reset before each call so that getContactsData sees only this batch's outcome.
        remoteBatchFailed = false
        // Blocks the sync thread until the batch resolves. Errors go through ContactsRetryFunction
        // first; if they persist, the failure is logged, the flag is set and an empty list is
        // returned instead of throwing.
        val result = csuc.getContactsList(loadContacts)
            .doOnSuccess { contactsMetaListConsumer(it) }
            .retryWhen(ContactsRetryFunction())
            .onErrorReturn {
                w("getContactsDataFromRemote - throwable.message: ${it.message}")
                w(it)
                remoteBatchFailed = true
                emptyList()
            }.blockingGet()

        return result
    }

    private fun getContactsMetaList(
        syncType: Int, csuc: ContactsSyncUseCase
    ): Triple<Boolean, MutableList<Pair<Boolean, MetaContact>>?, Boolean> {
        // Repeats the check onPerformSync made, so the type saved by an earlier pass of this run
        // decides whether the remainder can be used.
        val refreshContactsMetaList = isRefreshContactsMetaList(syncType)

        val contactsMetaListJsonStr =
            AccountPreferenceStore.getContactsMetaList(context, account.name)
        val contactsSyncMetaListJsonStr =
            AccountPreferenceStore.getContactsSyncMetaList(context, account.name)

        var reuseMetaList = false
        var partialSync = true
        d(
            "getContactsMetaList - refreshContactsMetaList: $refreshContactsMetaList, contactsMetaListJsonStr.isEmpty(): ${contactsMetaListJsonStr.isEmpty()} contactsSyncMetaListJsonStr.isEmpty(): ${contactsSyncMetaListJsonStr.isEmpty()}"
        )
        // A fresh meta list is fetched only when no in-progress batch is stored and either the
        // sync type changed or no remainder is stored. Otherwise the stored in-progress batch wins
        // over the remainder.
        val contactsMetaList: MutableList<Pair<Boolean, MetaContact>>? = if ((refreshContactsMetaList || contactsMetaListJsonStr.isEmpty())
            && contactsSyncMetaListJsonStr.isEmpty()
        ) {
            d("getContactsMetaList - call getContactsMetaListInternal()")
            AccountPreferenceStore.clearContactsMetaList(context, account.name)
            val contactsMetaListTemp = getContactsMetaListInternal2(csuc, syncType)
            // A fresh fetch is a partial sync only when a sync token time already exists; without
            // one, partialSync is false and updateContacts receives a full list.
            partialSync = csuc.hasSyncTokenTime()
            // Records the fresh list's size as the progress total, or 0 when the fetch failed and
            // the list is null.
            AccountPreferenceStore.setContactsMetaListTotalCount(
                context,
                account.name,
                contactsMetaListTemp?.size ?: 0
            )
            contactsMetaListTemp
        } else {
            val contactsDataListType = object : TypeToken<MutableList<Pair<Boolean, MetaContact>>>() {}.type
            if (contactsSyncMetaListJsonStr.isEmpty()) {
                d("getContactsMetaList - deserialize contactsMetaListJsonStr")
                Gson().fromJson(contactsMetaListJsonStr, contactsDataListType)
            } else {
                d("getContactsMetaList - deserialize contactsSyncMetaListJsonStr")
                // A stored in-progress batch means an earlier run stopped before writing it, so it
                // is reused as is and getRequestContactsMetaList skips the 200-entry split.
                reuseMetaList = true
                Gson().fromJson(contactsSyncMetaListJsonStr, contactsDataListType)
            }
        }
        d(
            "getContactsMetaList - reuseMetaList: $reuseMetaList, contactsMetaList size: ${contactsMetaList?.size}, partialSync: $partialSync"
        )
        return Triple(reuseMetaList, contactsMetaList, partialSync)
    }

    private fun getContactsMetaListInternal2(csuc: ContactsSyncUseCase, syncType: Int): MutableList<Pair<Boolean, MetaContact>>? {
        val contactsMetaListConsumer: (MutableList<Pair<Boolean, MetaContact>>) -> ContactsMetaListResult = { contactsMetaList ->
            ContactsMetaListResult(contactsMetaList, true, 0)
        }

        // Turns the Single into a result with a success flag: any error becomes an empty,
        // unsuccessful result carrying the HTTP status code when there is one, so failure reaches
        // the caller as null rather than an exception.
        val result = csuc.getMetaContactsList(syncType)
            .map {
                contactsMetaListConsumer(it)
            }
            .onErrorReturn {
            w("getContactsMetaListInternal - onErrorReturn(), throwable: $it")
            var errorCode = 0

            if (it is HttpException) {
                errorCode = it.code()
                w("getContactsMetaListInternal - errorCode: $errorCode")
            }
            ContactsMetaListResult(mutableListOf(), false, errorCode) }.blockingGet()

        if(result.isSuccess) {
            return result.metaContactList
        } else {
            return null
        }
    }

    /**
     * Chooses the entries for this pass and stores them as the in-progress batch together with the
     * current sync type.
     */
    private fun getRequestContactsMetaList(
        csuc: ContactsSyncUseCase,
        contactsMetaList: MutableList<Pair<Boolean, MetaContact>>,
        reuseMetaList: Boolean,
        syncType: Int
    ): MutableList<Pair<Boolean, MetaContact>> {
        d("getRequestContactsMetaList - contactsMetaList size: ${contactsMetaList.size}, reuseMetaList: $reuseMetaList")

        val requestContactsMetaList = if (!reuseMetaList) {
            // Example: 450 entries give a 200-entry request, while the other 250 are saved as JSON
            // with a remain count of 250 for the next pass.
            if (contactsMetaList.size > REQUEST_LIMIT_COUNT) {
                // 일단 200개씩 하고 200개 보다 큰 경우는 저장해두고 필요시 꺼내자
                val subListRequestContactsMetaList =
                    contactsMetaList.subList(0, REQUEST_LIMIT_COUNT)
                val nextRequestContactsMetaList =
                    contactsMetaList.subList(REQUEST_LIMIT_COUNT, contactsMetaList.size)
                d("getRequestContactsMetaList - nextRequestContactsMetaList size : ${nextRequestContactsMetaList.size}")
                AccountPreferenceStore.setContactsMetaList(
                    context, account.name,
                    if (nextRequestContactsMetaList.isEmpty()) {
                        ""
                    } else {
                        Gson().toJson(nextRequestContactsMetaList)
                    }
                )
                AccountPreferenceStore.setContactsMetaListRemainCount(
                    context, account.name,
                    nextRequestContactsMetaList.size
                )
                // The token time is committed here as soon as a remainder is stored, before this
                // pass is downloaded.
                csuc.commitContactsSyncTokenTime()

                subListRequestContactsMetaList
            } else {
                // A list of 200 or fewer fits in one pass, so the stored remainder and remain
                // count are cleared.
                AccountPreferenceStore.setContactsMetaList(context, account.name, "")
                AccountPreferenceStore.setContactsMetaListRemainCount(context, account.name, 0)
                contactsMetaList
            }
        } else contactsMetaList

        // An empty request is saved as an empty string, which getContactsMetaList treats as no
        // batch in progress.
        val jsonStr = if (requestContactsMetaList.isEmpty()) {
            ""
        } else {
            Gson().toJson(requestContactsMetaList)
        }

        AccountPreferenceStore.setContactsSyncMetaList(context, account.name, jsonStr)
        AccountPreferenceStore.setContactsSyncType(context, account.name, syncType)

        return requestContactsMetaList
    }

    // 0: 동기화 안함, 1: 멤버만, 2: 개인만, 3: 전체
    private fun getSyncType(): Int {
        val personContactsUserData =
            accountManager.getUserData(account, "sync_person_contacts")
        // Only a case-insensitive "true" enables a kind; a null or any other value counts as
        // disabled.
        syncPersonContacts = "true".equals(personContactsUserData, ignoreCase = true)
        val memberContactsUserData =
            accountManager.getUserData(account, "sync_member_contacts")
        syncMemberContacts = "true".equals(memberContactsUserData, ignoreCase = true)

        return when {
            syncPersonContacts && syncMemberContacts -> 3
            syncPersonContacts -> 2
            syncMemberContacts -> 1
            else -> 0
        }
    }

    private fun isRefreshContactsMetaList(syncType: Int): Boolean {
        val lastSyncType = AccountPreferenceStore.getContactsSyncType(context, account.name)
        d("isRefreshContactsMetaList - syncType: $syncType, lastSyncType: $lastSyncType")

        // A type change forces a fresh meta list, and so does a 0 on either side. Example: last 2
        // and now 3 gives true; last 3 and now 3 gives false; no saved type (0) gives true.
        return if (syncType != 0 && lastSyncType != 0) {
            syncType != lastSyncType
        } else true
    }

    private fun updateSyncStatus(
        syncStatus: SyncStatusUtility.SyncStatus, progress: Int = 0, total: Int = 0
    ) {
        // Passes progress and total through unchanged; callers other than the download loop use
        // the 0 defaults.
        syncStatusUtility.notifySyncStatus(
            context, accountManager, account, syncStatus, progress, total
        )
    }

    // 조기 break를 위한 중간 계정 체크
    private fun checkAvailableSync(): Boolean {
        val personContactsUserData =
            accountManager.getUserData(account, "sync_person_contacts")
        val personContacts =
            "true".equals(personContactsUserData, ignoreCase = true)
        val memberContactsUserData =
            accountManager.getUserData(account, "sync_member_contacts")
        val memberContacts =
            "true".equals(memberContactsUserData, ignoreCase = true)

        val userCancelUserData =
            accountManager.getUserData(account, "cancel_by_user")
        val isUserCancel = cancelledByUser || "true".equals(userCancelUserData, ignoreCase = true)
        // Sync may continue only when both kinds still match what getSyncType captured at the
        // start and no cancel was requested in memory or in the account data.
        val syncResult = !(syncMemberContacts != memberContacts
                || syncPersonContacts != personContacts
                || isUserCancel)
        if (!syncResult) {
            w("checkAvailableSync - result fail, " + "syncGroup: ${syncMemberContacts != memberContacts}" + ",syncPerson: ${syncPersonContacts != personContacts}, isUserCancel: $isUserCancel")
            // The cancel flag is cleared here, and the cancel is kept for the rest of this run.
            cancelledByUser = isUserCancel
            accountManager.setUserData(account, "cancel_by_user", null)
        }
        return syncResult
    }
}
