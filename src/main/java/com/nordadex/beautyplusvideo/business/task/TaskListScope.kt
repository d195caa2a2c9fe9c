/*
 * Fills a lazy list with tasks grouped by date. Each TaskGroup becomes one list item: its date as
 * a bold heading, then a rounded card holding one TaskItem per task, with thin dividers between
 * them. The click callbacks and subscriber flag are passed unchanged to every TaskItem.
 */
package com.nordadex.beautyplusvideo.business.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData
import com.nordadex.beautyplusvideo.style.AppTheme

internal class TaskListScope(
    private val dataList: State<List<TaskGroup>>,
    private val onButtonClick: (MultiTaskUIData) -> Unit,
    private val onItemClick: (MultiTaskUIData) -> Unit,
    private val isSubscriber: Boolean,
    private val dirty: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The list is read once per invoke, and every item lambda indexes this same list, so the
        // count and the contents agree within one pass.
        val list = dataList.value
        // One lazy item per date group. With a null key, items are identified by their position,
        // and a null contentType puts them all in one type. For example, 3 groups give a count of
        // 3 and indices 0..2.
        scope.items(
            count = list.size,
            key = null,
            contentType = { index -> null },
            itemContent = { index ->
                val taskGroup = list[index]
                // 日期分组item
                Column(
                    modifier = Modifier.fillMaxWidth(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heading shows the date at 20sp bold in the theme's title color, with
                    // 16dp of space before the card.
                    Text(
                        text = taskGroup.date,
                        color = AppTheme.getColors().titleTextColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // 文字距离下面的日期
                    Spacer(modifier = Modifier.height(16.dp))

                    // 包裹一个日期下的任务列表
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .clip(RoundedCornerShape(16.dp))
                            .background(
                                color = AppTheme.getColors().cardBackgroundColor
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Tasks are drawn in list order inside the clipped card, and an empty
                        // group leaves the card with no children.
                        taskGroup.list.forEachIndexed { i, it ->
                            TaskItem(it, onButtonClick, onItemClick, isSubscriber)
                            // Dividers go only between rows. With 3 tasks, indices 0 and 1 each
                            // get one after them, but index 2 (size - 1) does not, giving 2 in
                            // total.
                            if (i != taskGroup.list.size - 1) {
                                // The divider is inset 8dp from each side of the card.
                                HorizontalDivider(
                                    modifier = Modifier.padding(horizontal = 8.dp),
                                    thickness = 0.5f.dp,
                                    color = AppTheme.getColors().dividerColor
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}
