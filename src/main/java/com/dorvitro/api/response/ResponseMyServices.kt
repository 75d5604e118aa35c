/*
 * Models one service entry of a JSON response and turns its use and access flags into an ACL
 * result. getACL runs the private isDisableService check first and reads the member and IP flags
 * only after it passes. Three methods sort an entry into a base service, a download feature or an
 * upload feature, and findServiceByName maps all three kinds to one DorvitroService.
 */
package com.dorvitro.api.response

import com.dorvitro.entity.ACL
import com.dorvitro.common.domain.entities.DorvitroService
import com.google.gson.annotations.SerializedName

data class ResponseMyServices(
  @SerializedName("name") val name: Item? = Item.MESSENGER,
  @SerializedName("use") val isUse: Boolean = false,
  @SerializedName("memberAcl") val isMemberAcl: Boolean? = false,
  @SerializedName("ipAcl") val ipAcl: Boolean = false,
  @SerializedName("showServiceDespiteIpAcl") val isShowIpAcl: Boolean = false,
  @SerializedName("showServiceDespiteMemberAcl") val isShowMemberAcl: Boolean = false
) {

  enum class Item {
    @SerializedName("messenger-mobile")
    MESSENGER,

    @SerializedName("messenger-mobile-file-download")
    MESSENGER_FILE_DOWNLOAD,

    @SerializedName("messenger-mobile-file-upload")
    MESSENGER_FILE_UPLOAD,

    @SerializedName("project-mobile")
    PROJECT,

    @SerializedName("project-mobile-file-download")
    PROJECT_FILE_DOWNLOAD,

    @SerializedName("project-mobile-file-upload")
    PROJECT_FILE_UPLOAD,

    @SerializedName("mail-mobile")
    MAIL,

    @SerializedName("mail-mobile-file-download")
    MAIL_FILE_DOWNLOAD,

    @SerializedName("mail-mobile-file-upload")
    MAIL_FILE_UPLOAD,

    @SerializedName("calendar-mobile")
    CALENDAR,

    @SerializedName("calendar-mobile-file-download")
    CALENDAR_FILE_DOWNLOAD,

    @SerializedName("calendar-mobile-file-upload")
    CALENDAR_FILE_UPLOAD,

    @SerializedName("wiki-mobile")
    WIKI,

    @SerializedName("wiki-mobile-file-download")
    WIKI_FILE_DOWNLOAD,

    @SerializedName("wiki-mobile-file-upload")
    WIKI_FILE_UPLOAD,

    @SerializedName("drive-mobile")
    DRIVE,

    @SerializedName("drive-mobile-file-download")
    DRIVE_FILE_DOWNLOAD,

    @SerializedName("drive-mobile-file-upload")
    DRIVE_FILE_UPLOAD,

    @SerializedName("resource-reservation-web")
    RESOURCE_RESERVATION
  }

  /**
   * True unless isUse is set and both tests pass: some access is granted (ipAcl, isShowIpAcl or
   * isMemberAcl == true), and member access is not denied (isMemberAcl is not false, which
   * includes null, or isShowMemberAcl is set). Example: use=true, ipAcl=false, isShowIpAcl=true,
   * memberAcl=false, isShowMemberAcl=true gives false.
   */
  private val isDisableService: Boolean
    get() {
      // 사용 여부가 false 인 서비스는 표시하지 않음
      // 사용 여부가 true 지만 ip, 멤버 대해 모두 접근 불가능한 서비스는 표시하지 않음
      if (isUse) {
        if (ipAcl || isShowIpAcl || isMemberAcl == true) {
          if (isMemberAcl != false || isShowMemberAcl) {
            return false
          }
        }
      }

      return true
    }

  /**
   * The first match wins, and null means no restriction. Once isMemberAcl is non-null the IP flag
   * is never read, so use=true, memberAcl=true, ipAcl=false returns null, not ACL_IP.
   */
  fun getACL(): ACL? {
    return when {
      isDisableService -> ACL.ACL_SERVICE_DISABLED
      isMemberAcl != null -> if (!isMemberAcl) ACL.ACL_MEMBER else null
      !ipAcl -> ACL.ACL_IP
      else -> null
    }
  }

  /**
   * A null name matches no list, so this check and the two below return false.
   */
  fun isDorvitroService(): Boolean {
    return name in listOf(
      Item.MESSENGER,
      Item.PROJECT,
      Item.MAIL,
      Item.CALENDAR,
      Item.WIKI,
      Item.DRIVE
    )
  }

  fun isDownloadFeature(): Boolean {
    return name in listOf(
      Item.MESSENGER_FILE_DOWNLOAD,
      Item.PROJECT_FILE_DOWNLOAD,
      Item.MAIL_FILE_DOWNLOAD,
      Item.CALENDAR_FILE_DOWNLOAD,
      Item.WIKI_FILE_DOWNLOAD,
      Item.DRIVE_FILE_DOWNLOAD
    )
  }

  fun isUploadFeature(): Boolean {
    return name in listOf(
      Item.MESSENGER_FILE_UPLOAD,
      Item.PROJECT_FILE_UPLOAD,
      Item.MAIL_FILE_UPLOAD,
      Item.CALENDAR_FILE_UPLOAD,
      Item.WIKI_FILE_UPLOAD,
      Item.DRIVE_FILE_UPLOAD
    )
  }

  companion object {
    @JvmStatic
    fun findServiceByName(item: Item?): DorvitroService? {
      // The base, download and upload constants of a service all map to the same DorvitroService.
      // RESOURCE_RESERVATION and null give null.
      return when (item) {
        Item.MESSENGER_FILE_DOWNLOAD, Item.MESSENGER_FILE_UPLOAD, Item.MESSENGER -> DorvitroService.MESSENGER
        Item.PROJECT_FILE_DOWNLOAD, Item.PROJECT_FILE_UPLOAD, Item.PROJECT -> DorvitroService.PROJECT
        Item.MAIL_FILE_DOWNLOAD, Item.MAIL_FILE_UPLOAD, Item.MAIL -> DorvitroService.MAIL
        Item.CALENDAR_FILE_DOWNLOAD, Item.CALENDAR_FILE_UPLOAD, Item.CALENDAR -> DorvitroService.CALENDAR
        Item.WIKI_FILE_DOWNLOAD, Item.WIKI_FILE_UPLOAD, Item.WIKI -> DorvitroService.WIKI
        Item.DRIVE_FILE_DOWNLOAD, Item.DRIVE_FILE_UPLOAD, Item.DRIVE -> DorvitroService.DRIVE
        else -> null
      }
    }
  }
}
