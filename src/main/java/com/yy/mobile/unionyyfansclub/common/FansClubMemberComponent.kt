/*
 * Shows fan-club members in a RecyclerView inside a SmartRefreshLayout, and swaps the list for an
 * empty-state TextView whenever a delivered batch is empty. After the view is built, the fragment
 * gets its view model, sends a request and observes the view model's live data. Every batch goes
 * through freshData: the view-model results, and the lists that initView and the refresh and
 * load-more listeners build locally from rInt. freshData hands the batch to the adapter, toggles
 * visibility and stops any running refresh or load-more animation.
 */
package com.yy.mobile.unionyyfansclub.common

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.smartrefresh.layout.api.RefreshLayout
import com.yy.mobile.smartrefresh.layout.listener.OnLoadmoreListener
import com.yy.mobile.smartrefresh.layout.listener.OnRefreshListener
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.vm.FansClubMemberViewModel
import com.yy.mobile.util.test.rInt
import com.yymobile.core.ICoreManagerBase

class FansClubMemberComponent: Fragment() {
    private var viewModel: FansClubMemberViewModel? = null
    private lateinit var mAdapter: FansClubMemberAdpater
    private var mStart = 0
    /**
     * Both ids are read once, when this fragment object is constructed, so a later change of login
     * or top-mic user does not reach this instance.
     */
    private var userUid: Long = LoginUtil.getUid()
    private var anchorId: Long = ICoreManagerBase.getChannelLinkCore().currentTopMicId
    private lateinit var mRootView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_fansclub_member_component, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before observing, because freshData needs the lateinit mAdapter that
        // initView assigns; a value delivered earlier would throw on that uninitialized property.
        initView()
        viewModel = FansClubMemberViewModel.get(this)
        viewModel?.sendReq(userUid, anchorId, 0)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which keeps
        // the view!! lookups in freshData from running without a view.
        viewModel?.liveData?.observe(viewLifecycleOwner, Observer {  if (it != null) {
            freshData(it)
        } })
    }

    private fun initView() {
        // mAdapter is only assigned when a context is present, which it is during onViewCreated.
        context?.let {
            mAdapter = FansClubMemberAdpater(it)
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).run {
                layoutManager = LinearLayoutManager(it)
                adapter = mAdapter
            }

            view!!.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout).let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
                it.setOnRefreshListener(object : OnRefreshListener{
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        mStart = 0
                        val tempList = mutableListOf<FansClubMemberBean>()
                        // The list length depends on rInt: if rInt(15) yields 9, i runs 0 to 9 and
                        // only indices 6 to 9 add a bean, giving 4 items; any result of 5 or less
                        // gives an empty list and the empty state.
                        for (i in 0..rInt(15)) {
                            if (i > 5) {
                                tempList.add(FansClubMemberBean())
                            }
                        }
                        freshData(tempList)
                    }
                })
                it.setOnLoadmoreListener(object : OnLoadmoreListener{
                    override fun onLoadmore(refreshLayout: RefreshLayout) {
                        // The paging counter is only changed here and on refresh; it is not passed
                        // to the view model in this class.
                        mStart += 1
                        val tempList = mutableListOf<FansClubMemberBean>()
                        for (i in 0..rInt(15)) {
                            if (i > 5) {
                                tempList.add(FansClubMemberBean())
                            }
                        }
                        freshData(tempList)
                    }
                })
            }

            val tempList = mutableListOf<FansClubMemberBean>()
            for (i in 0..rInt(15)) {
                if (i > 5) {
                    tempList.add(FansClubMemberBean())
                }
            }
            freshData(tempList)
        }
    }
    private fun freshData(addList: List<FansClubMemberBean>) {
        mAdapter.freshAdapter(addList)
        // An empty batch hides the list and shows nonePeopleView; a non-empty batch does the
        // reverse, so exactly one of the two ends visible.
        if (addList.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }

        if (addList.isEmpty()) {
            view!!.findViewById<TextView>(R.id.nonePeopleView).let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        }

        if (addList.isNotEmpty()) {
            view!!.findViewById<TextView>(R.id.nonePeopleView).let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }

        // Ending the header or footer animation here closes the pull gesture whether the batch
        // came from the listeners or from the view model.
        view!!.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout)?.run {
            if (isRefreshing) {
                finishRefresh()
            }
            if (isLoading) {
                finishLoadmore()
            }
        }
    }
}
