/*
 * Shows fan club members as rows in a RecyclerView. freshAdapter replaces the whole backing list
 * and redraws it, getItemCount reports the list size, and onBindViewHolder fills each row from the
 * bean at its position. The title badge on a row depends only on the row's position, so the order
 * of the supplied list decides who is shown as first, second or third. The row background depends
 * on the member's club level. Tapping an avatar shows a toast and opens a personal info card for
 * that member's uid.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yymobile.core.ICoreManagerBase

class FansClubMemberAdpater(val context: Context) : RecyclerView.Adapter<FansClubMemberAdpater.MemberViewHolder>(){
    private var mMemberBean : MutableList<FansClubMemberBean> = ArrayList()
    /**
     * The cast requires the adapter's context to be a FragmentActivity, and any other Context
     * throws ClassCastException at construction. The fragment manager it yields is what the info
     * card is shown with.
     */
    private var fragmentManager : FragmentManager = (context as FragmentActivity).supportFragmentManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rs_fansclub_member_item, parent, false)
        return MemberViewHolder(view)
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mMemberIcon: ImageView = itemView.findViewById(R.id.memberIcon)
        var mMemberName: TextView = itemView.findViewById(R.id.memberName)
        var mClubLevel: TextView = itemView.findViewById(R.id.clubLevel)
        var mClubName: TextView = itemView.findViewById(R.id.clubName)
        var mClubLayout: LinearLayout = itemView.findViewById(R.id.clubLayout)
        var mClubTitleImage: ImageView = itemView.findViewById(R.id.clubTitleImage)
        var mClubIntimacy: TextView = itemView.findViewById(R.id.clubIntimacy)

    }

    override fun getItemCount(): Int {
        return mMemberBean.size
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        fillData(mMemberBean[position],holder, position)
        // A new listener replaces the old one on every bind, so a recycled holder always carries
        // its latest position. The bean is read from the current list at click time.
        holder.mMemberIcon.setOnClickListener {
                Toast.makeText(context, "你点击了头像", Toast.LENGTH_SHORT).show()
                val iAnchorInfoCardCore = ICoreManagerBase.getCore(IAnchorInfoCardCore::class.java)
                iAnchorInfoCardCore.showPersonalInfoCard(fragmentManager, mMemberBean[position].uid, false)
        }

    }
    private fun fillData(dataBean: FansClubMemberBean, holder: MemberViewHolder, position: Int) {
        Glide.with(context).load(dataBean.iconUrl).into(holder.mMemberIcon)
        holder.mMemberName.text = dataBean.name
        holder.mClubLevel.text = dataBean.clubLevel.toString()
        holder.mClubName.text = dataBean.clubName
        // An intimacy of 100 is shown as "100亲密度".
        holder.mClubIntimacy.text = dataBean.intimacy.toString() +"亲密度"
        // 第一名显示团长标识，第二、三名显示副团长标识，其余隐藏
        when(position){
            0->{
                // Visibility is set on every bind because holders are recycled. A holder reused
                // from position 0 for position 5 would otherwise keep its badge.
                if (holder.mClubTitleImage.visibility != View.VISIBLE){
                    holder.mClubTitleImage.visibility = View.VISIBLE
                }

                holder.mClubTitleImage.setImageResource(R.drawable.commander)
            }
            1,2 ->{
                if (holder.mClubTitleImage.visibility != View.VISIBLE){
                    holder.mClubTitleImage.visibility = View.VISIBLE
                }
                holder.mClubTitleImage.setImageResource(R.drawable.deputy_commander)
            }
            else ->{
                if (holder.mClubTitleImage.visibility != View.GONE){
                    holder.mClubTitleImage.visibility = View.GONE
                }
            }
        }
        // 按粉丝团等级区间选择背景
        when(dataBean.clubLevel){
            in 1..5 ->{
                // Levels are matched by inclusive ranges. For example, a level of 20 gets the
                // 11–20 background, while 0, negative values and anything above 40 get the gray
                // one.
                holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_1_5)
            }

            in 6..10 ->{
                holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_6_10)
            }
            in 11..20 ->{
                holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_11_20)
            }

            in 21..40 ->{
                holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_21_40)
            }
            else ->{
                holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_gray)
            }
        }

    }

    /**
     * The caller's items are copied into the adapter's own list, so later changes to the caller's
     * list do not reach the adapter until this is called again. An empty list leaves zero rows.
     */
    fun freshAdapter(addList: List<FansClubMemberBean>) {
        mMemberBean.clear()
        mMemberBean.addAll(addList)
        notifyDataSetChanged()
    }
}
