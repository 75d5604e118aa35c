/*
 * Runs as a background worker that downloads an account's contacts from two CardDAV services and
 * hands them to the contacts sync adapter. doWork calls downloadContactsInternal, which reads the
 * account's token and sync flags, fetches a list of contact metadata, then downloads vCard data in
 * batches of up to 25 while reporting progress through SyncStatusUtility. On token errors,
 * requestNewAccessToken writes new tokens into the AccountManager user data, which each retry
 * reads again. Results are split into group and person lists, stored as JSON in per-account
 * preferences, and a contacts sync is requested with a result flag; each failure path also
 * requests a sync, with the flag false.
 */
package com.dorvitro.connector.presentation.sync.workmanager

import account.AccountUtils

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import carddav.CardDavService

import com.dorvitro.common.data.model.response.JsonResult
import com.dorvitro.connector.data.datasource.model.MetaContact
import com.dorvitro.connector.data.datasource.model.request.RequestGenerate
import com.dorvitro.connector.data.datasource.model.request.RequestRefresh
import com.dorvitro.connector.data.datasource.model.response.ResponseGenerate
import com.dorvitro.connector.data.datasource.remote.contacts.ContactsRemoteDataSourceImpl
import com.dorvitro.connector.domain.entity.ContactsData
import com.dorvitro.connector.domain.usecase.ContactsSyncUseCase
import com.dorvitro.connector.presentation.sync.SyncStatusUtility
import com.google.gson.Gson
import com.pridalio.android.toastappbase.log.BaseLog

import java.io.InterruptedIOException
import java.util.AbstractMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import model.EntryFactory
import model.MetaContactsResult

import network.ServiceFactory
import network.TenantServiceFactory

import payload.JsonPayloadUtils

import repository.ContactsSyncRepositoryImpl

import retrofit2.HttpException

import tenant.MultiTenantUtils

import token.TokenService

/**
 * Blocking network calls are made directly, so all work runs inside the IO dispatcher set up in
 * doWork.
 */
class DorvitroContactsDownloadWorker(appContext: Context, workerParameters: WorkerParameters) : CoroutineWorker(appContext, workerParameters) {

    /**
     * Built once from the worker's input data and used as the key for every AccountManager read
     * and write and for the sync requests.
     */
    private val account : Account
    /**
     * Captured at the start of downloadContactsInternal so checkAvailableSync can detect whether
     * the user changed the setting mid-download.
     */
    private var syncPersonContacts = false
    private var syncMemberContacts = false
    /**
     * Publishes start, progress and failure states; progress is reported as a current count
     * against a total.
     */
    private var syncStatusUtility = SyncStatusUtility()

    /**
     * The account name and type come from the input data keys; no other input is read.
     */
    init {
        BaseLog.d("DorvitroContactsDownloadWorker - init")
        val accountName = workerParameters.inputData.getString("data_account_name_key")
        val accountType = workerParameters.inputData.getString("data_account_type_key")
        account = Account(accountName, accountType)
    }

    /**
     * Maps a true download result to success and everything else, including any thrown Throwable,
     * to failure, so the worker is never retried through Result.retry.
     */
    override suspend fun doWork() : Result {
        return withContext(Dispatchers.IO) {
            try {
                when(downloadContactsInternal()) {

                    true -> { Result.success() }

                    else -> { Result.failure() }
                }
            } catch (e: Throwable) {
                Result.failure()
            }

        }

    }

    /**
     * Called only after every batch succeeded; gson serializes both lists so the sync adapter can
     * read them back from preferences.
     */
    private fun syncContacts(accountManager: AccountManager, groupMembers: List<ContactsData>, persons: List<ContactsData>) {

        BaseLog.d("syncContacts - groupList size: ".plus(groupMembers.size).plus(", memberList size: ").plus(persons.size))
        val gson : Gson = Gson()
        val resultBundle : Bundle = createResultBundle(true)
        val strPersons : String = gson.toJson(persons)
        val strMembers : String = gson.toJson(groupMembers)


        // The old entries are cleared before writing, so no stale lists from an earlier run
        // survive; if no preferences object is returned, nothing is stored and no sync is
        // requested.
        ContactsPreferencesProvider.getPreferences(applicationContext, account.name)?.let {
            it.clear()
            it.putString("key_result_of_contacts_group_list", strMembers)
            it.putString("key_result_of_contacts_member_list", strPersons)
            requestContactsSync(accountManager, resultBundle)
        }
    }


    /**
     * Run after each batch so that a settings change or a cancel made during a long download stops
     * the work between batches.
     */
    private fun checkAvailableSync(accountManager: AccountManager) : Boolean {
        val personSync = "true" == accountManager.getUserData(account, "sync_person_contacts")
        val memberSync = "true" == accountManager.getUserData(account, "sync_member_contacts")
        val isUserCancel = "true" == accountManager.getUserData(account, "cancel_by_user")
        // Fails if either flag differs from the value captured at the start or if cancel_by_user
        // is "true"; for example, turning person sync off mid-download makes personSync false
        // against a captured true.
        val availableSync = (syncMemberContacts == memberSync) && (syncPersonContacts == personSync) && !isUserCancel
        if (!availableSync) {
            syncStatusUtility.updateSyncStatus(applicationContext, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_FAIL, 0, 0)
            // Clears the cancel flag so that it does not also abort the next run, then requests a
            // sync with a false result.
            accountManager.setUserData(account, "cancel_by_user", null)
            BaseLog.w("checkAvailableSync - result fail, syncGroup: ".plus( (syncMemberContacts == memberSync).not() ).plus(",syncPerson: " ).plus( (syncPersonContacts == personSync).not() ) .plus (", isUserCancel: ").plus(isUserCancel) )
            requestContactsSync(accountManager, createResultBundle(false))
        }

        return availableSync
    }

    /**
     * Returns true only when the metadata list was fetched, every batch was downloaded in full,
     * and the sync settings stayed unchanged throughout.
     */
    private fun downloadContactsInternal() : Boolean {
        val accountManager : AccountManager = AccountManager.get(applicationContext)

        val isGovAuth : Boolean = AccountUtils.isGovAccount(accountManager, account)
        val blockCert : String = "L4zc2U7oALBopxMM"
        BaseLog.setGovActivated(blockCert.isNotEmpty() && isGovAuth)
        var token : String? = null
        var accountEmail : String? = null
        var authPrefix = accountManager.getUserData(account, "account_auth_prefix")
        authPrefix = authPrefix ?: ""
        accountEmail = accountManager.getUserData(account, "account_email")
        accountEmail = accountEmail ?: ""
        token = accountManager.getUserData(account, "access_token")
        token = token ?: ""
        // Only the exact string "true" enables a flag; a missing value counts as false.
        syncPersonContacts =   "true" == (accountManager.getUserData(account, "sync_person_contacts"))
        syncMemberContacts =   "true" == (accountManager.getUserData(account, "sync_member_contacts"))
        var mEmail : String = accountEmail
        var mToken : String = token
        var type : Int = 0


        // The type sent to the server is 3 for both kinds, 2 for person only, 1 for group only;
        // with neither enabled, type stays 0 and no start status is published.
        if (syncPersonContacts && syncMemberContacts) { // 개인, 그룹 동기화
            type = 3
            syncStatusUtility.updateSyncStatus(applicationContext, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_START, 0, 0)
        }
        else if(syncPersonContacts) { // 개인 동기화
            type = 2
            syncStatusUtility.updateSyncStatus(applicationContext, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_START, 0, 0)
        }
        else if(syncMemberContacts) { // 그룹 동기화
            type = 1
            syncStatusUtility.updateSyncStatus(applicationContext, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_START, 0, 0)
        }

        // Group members and personal contacts come from separate service URLs, each wrapped in its
        // own data source with its type.
        val memberContactsService : CardDavService  = ServiceFactory.create( AccountUtils.getServiceUrl("carddav-members", accountManager, account),  CardDavService::class.java)
        val personContactsService : CardDavService  = ServiceFactory.create( AccountUtils.getServiceUrl("carddav", accountManager, account),  CardDavService::class.java)

        val contactsRemoteDataSourceMember : ContactsRemoteDataSourceImpl  = ContactsRemoteDataSourceImpl(account, memberContactsService, ContactsRemoteDataSourceImpl.CONTACTS_TYPE.CONTACTS_MEMBER)
        val contactsRemoteDataSourcePerson : ContactsRemoteDataSourceImpl  = ContactsRemoteDataSourceImpl(account, personContactsService, ContactsRemoteDataSourceImpl.CONTACTS_TYPE.CONTACTA_PERSON)

        val contactsSyncUseCase  = ContactsSyncUseCase(ContactsSyncRepositoryImpl(contactsRemoteDataSourceMember, contactsRemoteDataSourcePerson))




        // Returns null when retries run out or on any non-401 error, which the next check treats
        // the same as an unsuccessful result.
        var getMetaContactsList : MetaContactsResult? = getContactsMetaList2(contactsSyncUseCase,authPrefix, mEmail, mToken, type, accountManager, account)

        // A failed metadata fetch publishes SYNC_FAIL and still requests a sync, so the sync
        // adapter learns of the failure through the false result flag.
        if (getMetaContactsList?.isSuccess() != true) {
            BaseLog.w("contactsListResult is null (${getMetaContactsList==null}),isSuccess: ${getMetaContactsList?.isSuccess() == true},errorCode: ${getMetaContactsList?.getErrorCode()}")
            syncStatusUtility.updateSyncStatus(applicationContext, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_FAIL, 0, 0)
            requestContactsSync(accountManager, createResultBundle(false))
            return false
        }
        // The loop below consumes this list by removing entries from its front, so it must be
        // mutable.
        val contactsList = getMetaContactsList?.getContacts() as MutableList<Map.Entry<Boolean, MetaContact>>
        val groupMembers : MutableList<ContactsData> = mutableListOf()
        val persons : MutableList<ContactsData> = mutableListOf()
        // Counts every metadata entry, including those later skipped for having no .vcf URL, so
        // the final progress can stay below this total.
        val totalCount = contactsList.size


        // Cleared before the loop so that a cancel left over from an earlier run does not stop
        // this one at the first check.
        accountManager.setUserData(account, "cancel_by_user", null)
        var currentCount = 0
        // For example, 60 entries give batches of 25, 25 and 10; each pass removes its entries
        // whether or not they are kept.
        while (!contactsList.isEmpty()) {

            val contactsSubList : MutableList<Map.Entry<Boolean, MetaContact>> = mutableListOf()

            // download in batches of at most 25 contacts, keeping only entries with a .vcf url
            val transferable = min(25, contactsList.size)
            (0 until transferable).map {
                val temp = contactsList.removeAt(0)
                // Entries whose value or vcfUrl is null are dropped as well.
                if (temp.value?.vcfUrl?.contains(".vcf") == true)  {
                    contactsSubList.add(temp)
                }
            }
            var contactsData : MutableList<ContactsData>
            // Counts only the entries actually requested, so with 3 of 25 skipped in the first
            // batch, progress shows 22 of the total.
            currentCount = (currentCount + contactsSubList.size)

            syncStatusUtility.updateSyncStatus(applicationContext, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_DOWNLOAD, currentCount, totalCount)

            // An empty list after all retries for a non-empty batch fails the whole download, and
            // the stored lists are left as they were.
            contactsData = getContactsData2(contactsSyncUseCase, accountManager, account, contactsSubList)

            // Checked before the batch result, so a cancel or settings change takes precedence
            // over a download failure.
            if (!checkAvailableSync(accountManager)) {
                BaseLog.d("downloadContactsInternal availableSync: false!")
                return false
            }
            // An empty batch, where every entry lacked a .vcf URL, is not a failure and simply
            // contributes nothing.
            if (contactsSubList.isNotEmpty() && contactsData.isEmpty()) {
                BaseLog.w("downloadContactsInternal batch download failed, size: ".plus(contactsSubList.size))
                syncStatusUtility.updateSyncStatus(applicationContext, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_FAIL, 0, 0)
                requestContactsSync(accountManager, createResultBundle(false))
                return false
            }
            // Entries are split by their isGroup flag; group members and persons go to separate
            // lists.
            if (!contactsData.isNullOrEmpty()) {
                contactsData.also {
                    it.map {
                        if (it.isGroup) {
                            groupMembers.add(it)
                        }
                        else {
                            persons.add(it)
                        }
                    }
                }
            }
        }
            // Reached only after the whole list is consumed, so partial results are never stored.
            syncContacts(accountManager, groupMembers, persons)
            return true
    }

    /**
     * Packs the tokens as key = access token and value = refresh token; a null content or null
     * field becomes an empty string.
     */
    private fun parseTokenEntry(result: JsonResult<ResponseGenerate>) : Map.Entry<String, String> {
        var accessToken : String = ""
        var refreshToken : String = ""
        result.content.let {
            accessToken = (it?.accessToken) ?: ""
            refreshToken = (it?.refreshToken) ?: ""
        }
        return AbstractMap.SimpleEntry(accessToken, refreshToken)
    }


    /**
     * The sync adapter reads this single boolean extra to tell success from failure.
     */
    private fun createResultBundle(result: Boolean): Bundle {
        val resultBundle = Bundle()
        resultBundle.putBoolean("key_contacts_download_result", result)
        return resultBundle
    }

    /**
     * Makes up to five attempts and returns the downloaded list only when its size matches the
     * requested batch; otherwise it returns an empty list.
     */
    private fun getContactsData2(contactsSyncUseCase: ContactsSyncUseCase, accountManager: AccountManager, account: Account, contactsSubList: List<Map.Entry<Boolean, MetaContact>>): MutableList<ContactsData> {

        var retry = 0
        // Starts false so the first token renewal in this call may use the refresh token; later
        // renewals generate a new token.
        val requestToken = AtomicBoolean(false)
        // Set when an interrupted read coincides with a user cancel, which ends the retries early.
        val cancelByUser = AtomicBoolean(false)
        do {
            retry ++
            var token : String? = null
            var email : String? = null
            var grant = ""
            var authPrefix = accountManager.getUserData(account, "account_auth_prefix")
            authPrefix = authPrefix ?: ""
            email = accountManager.getUserData(account, "account_email")
            token = accountManager.getUserData(account, "access_token")
            // Credentials are reread on every attempt so a token stored by requestNewAccessToken
            // in the previous attempt is used; the auth prefix replaces the email when it is
            // non-empty.
            grant = if (!TextUtils.isEmpty(authPrefix)) (ServiceFactory.buildAuthorization(authPrefix, token)) else (ServiceFactory.buildAuthorization(email, token))
            val contactsData  = contactsSyncUseCase.getContactsList(grant, contactsSubList)
                .onErrorReturn {

                    BaseLog.w("getContactsData(): " + it.message)
                    BaseLog.w(it)
                    // For HTTP errors the batch result is empty, so this attempt fails the size
                    // check below and the loop retries.
                    if (it is HttpException) {

                        var getContactsData: List<ContactsData> = mutableListOf()
                        val response = it.response()!!
                        response.let {
                            val errorHeader = it.headers()
                            val ec = if (errorHeader.names().contains("dorvitro-result-code")) errorHeader.get("dorvitro-result-code") else ""

                            fun getErrorCode(): String {
                                return ec ?: ""
                            }

                            // invalid access token: request a new one
                            if (getErrorCode() == "-10400101") {
                                // The first renewal passes false and so tries the refresh token;
                                // every later renewal in this call passes true and generates a new
                                // token instead.
                                requestNewAccessToken(
                                    accountManager,
                                    account,
                                    requestToken.get()
                                )
                                requestToken.set(true)
                            }

                        }
                        return@onErrorReturn getContactsData
                    } else if (it is InterruptedIOException) {
                        // A read interrupted while cancel_by_user is "true" is taken as a user
                        // cancel; other interruptions are retried.
                        if ("true" == (accountManager.getUserData(account, "cancel_by_user"))) {
                            cancelByUser.set(true)
                        }
                        return@onErrorReturn emptyList()
                    }
                    return@onErrorReturn emptyList()
                }.blockingGet()
            // A partial result counts as a failure; for example, 20 contacts returned for a batch
            // of 22 triggers another attempt.
            if (contactsData.size == contactsSubList.size ) {
                return contactsData.toMutableList()
            }
        }while (retry < 5 && !cancelByUser.get())

        // The caller treats this empty list for a non-empty batch as a failed download.
        return mutableListOf()
    }

    /**
     * Retries only on HTTP 401, renewing the token between attempts, for at most five attempts.
     */
    private fun getContactsMetaList2(contactsSyncUseCase: ContactsSyncUseCase, _authPrefix: String?, _email: String?, _token: String?, type: Int, accountManager: AccountManager, account: Account) : MetaContactsResult? {
        var retry = 0
        var email = _email
        var token = _token
        val authPrefix = _authPrefix
        // False for the first renewal, so the refresh path is tried first; true afterwards,
        // forcing a token generate.
        var requestToken = false

        do {
            // The successful response is wrapped with success true and error code 0; any error
            // becomes an empty, unsuccessful result carrying the HTTP code, or 0 for non-HTTP
            // errors.
            val subscribe = contactsSyncUseCase.getMetaContactsList(
                if (!TextUtils.isEmpty(authPrefix)) (ServiceFactory.buildAuthorization(authPrefix, token)) else (ServiceFactory.buildAuthorization(email, token)),
                type
            ).map {
                return@map MetaContactsResult(it, true, 0)
            }.onErrorReturn {
                BaseLog.w("getContactsMetaList() onErrorReturn() ".plus(Log.getStackTraceString(it)))
                var errorCode = 0
                if(it is HttpException) {
                    errorCode = it.code()
                }
                return@onErrorReturn MetaContactsResult(emptyList(), false, errorCode)
            }.blockingGet()

            if (subscribe.isSuccess()) {
                return subscribe
            } else {
                when(subscribe.getErrorCode()) {
                    // Email and token are reread after renewal; the auth prefix keeps its original
                    // value across attempts.
                    401 -> {
                        requestNewAccessToken(accountManager, account, requestToken)
                        email = accountManager.getUserData(account, "account_email")
                        token = accountManager.getUserData(account, "access_token")
                        requestToken = true
                    }
                    else -> {
                        // Any error other than 401, including non-HTTP errors with code 0, ends
                        // the retries at once.
                        return null
                    }
                }
            }
            retry ++
        }while (retry < 5)
        return null
    }

    /**
     * Renews the access token and writes the result into the account's user data, where the
     * download methods read it on their next attempt.
     */
    private fun requestNewAccessToken(accountManager: AccountManager, account: Account, requestToken: Boolean) {
        val multiTenantItem = MultiTenantUtils.getMultiTenantItem(accountManager, account)
        val refreshToken = accountManager.getUserData(account, "refresh_token")

        // The token service is built from the account's multi-tenant domain and session, not from
        // the CardDAV service URLs.
        val service = TenantServiceFactory.create(multiTenantItem.domain, TokenService::class.java, multiTenantItem.session )

        (if (requestToken || TextUtils.isEmpty(refreshToken)) {
            // Generate is used when a refresh was already tried or no refresh token is stored;
            // otherwise the stored refresh token is exchanged.
            service.generate(RequestGenerate(AccountUtils.getGenerateKey()))
                .map {  JsonPayloadUtils.getResult(it) }
                .map { parseTokenEntry(it) }
        } else {
            service.refresh( RequestRefresh(refreshToken) )
                .map {  JsonPayloadUtils.getResult(it) }
                .map { parseTokenEntry(it) }
        }).onErrorReturn{
        BaseLog.w("DorvitroContactsDownloadWorker, requestNewAccessToken e: ".plus(it))
        // Any failure becomes an empty pair, which the check below ignores, leaving the stored
        // tokens unchanged.
        return@onErrorReturn EntryFactory.create("", "")
        }.blockingGet()?.let {
            // The access token is stored only when non-empty, and the refresh token only when a
            // new non-empty one came back, so a response without one keeps the old refresh token.
            if (it.key?.length ?: 0 > 0) {
                accountManager.setUserData(account, "access_token", it.key)
                if (!TextUtils.isEmpty(it.value)) {
                    accountManager.setUserData(account, "refresh_token", it.value)
                }
            }
        }
    }

    /**
     * Used on success and on every failure path; the bundle's boolean tells the sync adapter which
     * one happened.
     */
    private fun requestContactsSync(accountManager: AccountManager, resultBundle: Bundle) {
        // Marks the account as cancelled and not syncing before the running contacts sync is
        // cancelled and a new one is requested with the result extras.
        accountManager.setUserData(account, "cancel_by_user", "true")
        ContentResolver.cancelSync(account, ContactsContract.AUTHORITY) // 동기화 일시 중단
        accountManager.setUserData(account, "contact_syncing", "false")
        ContentResolver.requestSync(account, ContactsContract.AUTHORITY, resultBundle) // 동기화 요청
    }


}
