/*
 * Renders the deposit modes as selectable cards and reports the chosen mode code to a listener.
 * Each bind styles a card by its enabled flag and shows the highlight tile and check mark only
 * when the item is both selected and enabled. The info and practical blocks are toggled according
 * to the mode code. A click on an enabled card clears isSelected on every item, sets it on the
 * clicked one and redraws the whole list. The DepositMode objects are changed in place, so the
 * caller's list and the adapter share the selection state.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FormatItemSendModeBinding
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositModeColis
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class SendModeAdapter(
    var context: Context,
    var modeList: List<DepositMode>,
    var sendModeListener: OnSendModeClickListener
) :
    RecyclerView.Adapter<SendModeAdapter.ViewHolder>() {
    class ViewHolder(binding: FormatItemSendModeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val bgCell = binding.blockCell
        val tuile = binding.tuile
        val checkCell = binding.checkCell
        val firstTxt = binding.firstTxt
        val secondTxt = binding.secondTxt
        val iconMode = binding.iconMode
        val blockInfo = binding.blockInfo
        val blockPractical = binding.blockPractical
        val tvBlockInfo = binding.tvBlockInfo
        val tvSeeTheMap = binding.seeTheMapTxt
        val blockContainerSendMode = binding.blockContainerSendMode
        /**
         * Captured once when the holder is created, so an enabled bind can restore the layout's
         * own background after a disabled bind has replaced it on this recycled holder.
         */
        val defaultBgCell = binding.blockCell.background
        /**
         * Kept for the same reason as the background: the disabled branch overwrites the text
         * color, and the enabled branch puts this one back.
         */
        val defaultFirstTxtColors = binding.firstTxt.textColors
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val binding: FormatItemSendModeBinding = FormatItemSendModeBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Both branches set the same properties because holders are recycled; any property set in
        // only one branch would carry the previous item's look over to the next.
        if (!modeList[position].isEnable) { // is disable
            holder.bgCell.setBackgroundResource(R.drawable.bg_cell_shadow_disable)
            holder.firstTxt.setTextColor(ContextCompat.getColor(context, R.color.neutral_darkest))
            holder.iconMode.alpha = 0.5f
            holder.itemView.isEnabled = false
            holder.itemView.isClickable = false
        } else {
            holder.bgCell.background = holder.defaultBgCell
            holder.firstTxt.setTextColor(holder.defaultFirstTxtColors)
            holder.iconMode.alpha = 1f
            holder.itemView.isEnabled = true
            holder.itemView.isClickable = true
        }

        holder.firstTxt.text = modeList[position].name
        holder.secondTxt.text = context.getString(modeList[position].secondDesc)
        holder.iconMode.setImageResource(modeList[position].imgMode)

        showBlockPractical(modeList[position].code, modeList[position].isEnable, holder)

        // The listener is also called during binding, so the selected code is reported again each
        // time its row is bound, including after refreshList redraws the list.
        if (modeList[position].isSelected && modeList[position].isEnable) {
            holder.tuile.show()
            holder.checkCell.show()
            sendModeListener.OnSendModeClickListener(modeList[position].code)
        } else {
            holder.tuile.hide()
            holder.checkCell.hide()
        }

        showBlockInfo(modeList[position], holder)

        // The handler uses the position captured at this bind to look up the item, then calls the
        // listener after the selection update.
        holder.itemView.setOnClickListener {
            if (modeList[position].isEnable) {
                for (item in modeList) {
                    item.isSelected = false
                }
                modeList[position].isSelected = true
                refreshList(modeList)
            }
            sendModeListener.OnSendModeClickListener(modeList[position].code)
        }

        holder.tvSeeTheMap.setOnClickListener {
            ViewUtils.openInAppBrowser(context, "https://app.localiser.example")
        }
    }

    /**
     * D_BAL hides the map link and shows the info block when the item is selected and enabled or
     * when it is disabled. It hides the block only when the item is enabled but unselected. D_BP
     * shows the map link, and shows the info block only when the item is selected, enabled and has
     * an alert. Other codes hide the block and leave the map link as it was.
     */
    private fun showBlockInfo(itemMode: DepositMode, holder: ViewHolder) {
        when (itemMode.code) {
            DepositModeColis.D_BAL.value -> {
                holder.tvSeeTheMap.gone()
                if (itemMode.isSelected && itemMode.isEnable) {
                    holder.blockInfo.visible()
                } else if (!itemMode.isEnable) {
                    holder.blockInfo.visible()
                } else {
                    holder.blockInfo.hide()
                }
            }
            DepositModeColis.D_BP.value -> {
                holder.tvSeeTheMap.visible()
                if (itemMode.isSelected && itemMode.isEnable && itemMode.messageAlert != null) {
                    holder.blockInfo.visible()
                } else {
                    holder.blockInfo.hide()
                }
            }
            else -> {
                holder.blockInfo.hide()
            }
        }

        // Overwritten only when an alert exists, so a null alert leaves this recycled holder's
        // earlier text in place; flags 0 parse the alert as HTML.
        if (itemMode.messageAlert != null) {
            holder.tvBlockInfo.text = Html.fromHtml(itemMode.messageAlert, 0)
        }
    }

    /**
     * Only an enabled D_BAL item gets the extra top margin and a visible practical block. Every
     * other case resets the margin to 0 and removes the block from the layout.
     */
    private fun showBlockPractical(code: String, isEnable: Boolean, holder: ViewHolder) {
        val layoutParams = holder.blockContainerSendMode.layoutParams
        val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            when {
                code == DepositModeColis.D_BAL.value && isEnable -> {
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_top_size_send_mode)
                    holder.blockPractical.visible()

                }

                else -> {
                    topMargin = 0
                    holder.blockPractical.gone()
                }
            }
        }
        // The params are assigned back to the view so the changed margin takes effect.
        holder.blockContainerSendMode.layoutParams = params

    }

    /**
     * Called with the same list after its flags were changed, so the reassignment keeps the
     * reference and notifyDataSetChanged rebinds every row.
     */
    private fun refreshList(modeList: List<DepositMode>) {
        this.modeList = modeList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = modeList.size

    /**
     * Receives the code of a mode when its card is clicked, or when a selected and enabled card is
     * bound.
     */
    interface OnSendModeClickListener {
        fun OnSendModeClickListener(mode: String)
    }
}
