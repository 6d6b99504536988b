/*
 * Describes one immutable snapshot of the Mine screen as an MviState, covering the page content,
 * the customer service and member record panels, error text and agent flags.
 */
package app.home

import androidx.compose.runtime.Immutable
import com.norvovia.bean.MineCustomerServiceCardUiModel
import com.norvovia.bean.MineDestination
import com.norvovia.bean.MineMemberRecordUiModel
import com.norvovia.bean.MineOverviewUiModel
import com.norvovia.bean.MinePageSectionUiModel
import markers.MviState

/**
 * Defaults describe the first render: isLoading starts true while every other loading or show flag
 * is false, and the nullable models stay null and the lists empty until data is set.
 */
@Immutable
data class MineUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val overview: MineOverviewUiModel? = null,
    val menuSections: List<MinePageSectionUiModel> = emptyList(),
    val followId: String = "",
    val isCustomerServiceLoading: Boolean = false,
    val customerServiceCard: MineCustomerServiceCardUiModel? = null,
    val showCustomerCode: Boolean = false,
    val showMemberRecord: Boolean = false,
    val isMemberRecordLoading: Boolean = false,
    val memberRecords: List<MineMemberRecordUiModel> = emptyList(),
    val starJoyDestination: MineDestination? = null,
    val errorMessage: String? = null,
    val isAgent: Boolean = false,
    val isOpenAgentCenterAccountLogin: Boolean = false
) : MviState
