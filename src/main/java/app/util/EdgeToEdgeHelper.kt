package app.util

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity

object EdgeToEdgeHelper {

    /**
     * Activity에 edge-to-edge를 적용한다.
     * 시스템 바 배경은 흰색, 아이콘은 항상 어두운 색(light theme 고정).
     */
    @JvmStatic
    fun enableEdgeToEdge(activity: FragmentActivity) {
        // darkScrim is the background used where dark icons cannot be drawn. Setting it to white
        // as well keeps the bars white everywhere.
        val lightStyle = SystemBarStyle.light(
            scrim = android.graphics.Color.WHITE,
            darkScrim = android.graphics.Color.WHITE
        )
        activity.enableEdgeToEdge(
            statusBarStyle = lightStyle,
            navigationBarStyle = lightStyle
        )
    }
}
