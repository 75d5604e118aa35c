package R

/**
 * 로그인 정보 Entity
 *
 * 비즈니스 로직에서 사용하는 로그인 정보를 정의합니다.
 *
 * @property id 사용자 ID
 * @property tenantId 테넌트 ID
 * @property name 사용자 이름
 * @property nickName 닉네임
 * @property domain 테넌트 도메인
 * @property tenantCode 테넌트 코드
 * @property profileUrl 프로필 이미지 URL
 * @property sessionKey 세션 키
 * @property sessionValue 세션 값
 * @property defaultOrgId 기본 조직 ID
 * @property defaultOrgName 기본 조직 이름
 * @property isEnableNewFeature 새 기능 사용 가능 여부
 * @property memberRole 멤버 권한
 * @property email 이메일 주소
 * @property userCode 사용자 코드
 * @property organizationList 조직 목록
 * @property locale 언어 설정
 * @property timezoneName 시간대
 */
data class LoginEntity(
    val id: String,
    val tenantId: String,
    val name: String,
    val nickName: String,
    val domain: String,
    val tenantCode: String,
    val profileUrl: String,
    val sessionKey: String,
    val sessionValue: String,
    val defaultOrgId: String,
    val defaultOrgName: String,
    val isEnableNewFeature: Boolean,
    val memberRole: String,
    val email: String,
    val userCode: String,
    val organizationList: List<DepartmentInfo>,
    val locale: String,
    val timezoneName: String
) {

    /**
     * The empty companion lets extension functions be declared on LoginEntity.Companion. Unlike
     * AccountEntity, no field has a default, so every value must be supplied.
     */
    /** The member id (the same as [id]). */
    val userId: String get() = id

    /** The member's name (the same as [name]). */
    val userName: String get() = name

    /** The member's nickname (the same as [nickName]). */
    val nickname: String get() = nickName

    /** Whether the member uses the new features (the same as [isEnableNewFeature]). */
    val isNewFeatureEnabled: Boolean get() = isEnableNewFeature

    /** The web session as a cookie pair, "sessionKey=sessionValue". */
    val session: String get() = "$sessionKey=$sessionValue"

    companion object
}
