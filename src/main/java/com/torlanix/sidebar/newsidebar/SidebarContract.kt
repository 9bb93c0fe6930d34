package com.torlanix.sidebar.newsidebar

import com.torlanix.BasePresenterKT
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.sidebar.models.SideBarInterface

/**
 * The side drawer's view (SidebarView) and presenter (SidebarPresenter).
 */
interface SidebarContract {

    interface ISidebarView {
        var presenter: ISidebarPresenter

        fun getItemViewType(position: Int): Int

        fun setItemData(sidebarList: List<SideBarInterface>)

        fun refreshView()

        fun onGetAppRefereeProfileSuccess(isBindMan: Boolean)

        fun onCheckHasRefereeManSuccess(isHasRefereeInfo: IsHasRefereeInfo)

        fun navToLoginOnResult()

        fun resumeStatus(parentChooseItem: SideBarParentChooseItem, lastClickedPosition: Int, scrollTopItemPosition: Int, offset: Int)

        /** The rows changed in place. */
        fun notifyAdapterChanged() = refreshView()

        /** Whether an employee can be chosen as referee (the shop's referee setting). */
        fun setBindMan(isBindMan: Boolean) = onGetAppRefereeProfileSuccess(isBindMan)

        fun setRefereeInfo(isHasRefereeInfo: IsHasRefereeInfo) = onCheckHasRefereeManSuccess(isHasRefereeInfo)

        /** Shows the rows with the opened row, selection and scroll position kept from before. */
        fun refreshView(parentChooseItem: SideBarParentChooseItem, lastClickedPosition: Int, scrollTopItemPosition: Int, offset: Int) =
                resumeStatus(parentChooseItem, lastClickedPosition, scrollTopItemPosition, offset)
    }

    interface ISidebarPresenter : BasePresenterKT {

        fun pause()

        fun stop()

        /** The rows that need no server data. */
        fun initNoneApiSidebar()

        /** Asks the server for the parts of the side drawer that are not loaded yet. */
        fun initApiSidebar()

        fun onExpand(currentPosition: Int, childList: List<SideBarInterface>, viewHolderType: Int)

        fun onCollapse(currentPosition: Int, childListSize: Int)

        /** Checks the referee once the member is logged in, when the shop asks for a login. */
        fun refereeLoginResult()

        fun callGetAppRefereeProfile()

        fun saveStatus(parentChooseItem: SideBarParentChooseItem, lastClickedPosition: Int, scrollTopItemPosition: Int, offset: Int)

        fun loadSidebarData() {
            initNoneApiSidebar()
            initApiSidebar()
        }

        /** Asks again for what a pause left unloaded. */
        fun resume() = initApiSidebar()

        fun getAppRefereeProfile() = callGetAppRefereeProfile()

        fun checkHasRefereeMan() = refereeLoginResult()

        /** Remembers the tapped row, so a drawer built again shows it selected. */
        fun onItemSelected(currentPosition: Int, navigateType: Int) = SideBarManager.setLastClickedPosition(currentPosition)
    }
}

/**
 * Sets the view's presenter (the presenter hands itself to its view when created).
 */
fun SidebarContract.ISidebarView.setPresenter(presenter: SidebarContract.ISidebarPresenter) {
    this.presenter = presenter
}
