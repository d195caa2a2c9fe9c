/*
 * Shows one fragment at a time inside a single container, keyed by tag. switchTo first takes the
 * outgoing fragment out in an immediate transaction; it is removed, because removeInsteadOfHide is
 * true. It then finds or creates the incoming fragment and adds or shows it. Passing null only
 * clears the container.
 */
package com.nordadex.beautyplusvideo.business.editor.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.nordadex.androidx.core.fragment.BasicFragment
import com.nordadex.konnect.logger.Logger

/**
 * 单个 Tab 的内部 Fragment 切换器
 * 负责值根据 tag 在 containerId 的 ViewGroup 中进行显示隐藏切换
 */
class TabFragmentSwitcher(private val fm: FragmentManager, private val containerId: Int) {

    private val removeInsteadOfHide: Boolean = true
    private var currentFragment: BasicFragment? = null
    private var currentInfo: FragmentInfo? = null

    /**
     * Switching to the tag that is already current does nothing; for example, calling switchTo(A)
     * twice keeps A's existing instance.
     */
    fun switchTo(info: FragmentInfo?) {
        if (info != null && currentInfo?.tag == info.tag) {
            // 相同的 Fragment，不需要再展示
            return
        }

        currentFragment?.let {
            fm.beginTransaction().apply {
                (currentFragment as? TabListener)?.onShow()
                if (removeInsteadOfHide) {
                    remove(it)
                } else {
                    hide(it)
                }
            }.commitNowAllowingStateLoss()
            currentFragment = null
            currentInfo = null
        }

        if (info != null) {
            currentInfo = info
            // 找不到已有实例时新建，创建失败只记录日志
            val fragment: Fragment? = fm.findFragmentByTag(info.tag)
                ?: try {
                    // Reflection needs an accessible no-argument constructor; if creation fails,
                    // currentFragment stays null.
                    info.fgClazz.newInstance()
                } catch (e: IllegalAccessException) {
                    Logger.d("FragmentHelper") { e.toString() }
                    null
                } catch (e: InstantiationException) {
                    Logger.d("FragmentHelper") { e.toString() }
                    null
                }
            currentFragment = fragment as BasicFragment?
            currentFragment?.let {
                // The removal above was committed at once, so a removed fragment is no longer
                // found by its tag and a new instance is added; show applies only to one still
                // attached.
                if (it.isAdded) {
                    fm.beginTransaction().show(it)
                } else {
                    fm.beginTransaction().add(containerId, it, info.tag)
                }.commitNowAllowingStateLoss()
                (fragment as? TabListener)?.onHide()
            }
        }
    }
}
