/*
 * Shows return instructions as selectable tiles in a RecyclerView, with one selected at a time.
 * Each bind shows or hides the highlight and check mark from the item's isSelected flag and picks
 * the text by position. A click updates the flags in the list and passes the whole list to the
 * callback. The adapter does not redraw after a click; rows change only when refreshList swaps the
 * list and rebinds every row.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ReturnInstructionItemLayoutBinding
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ReturnInstruction
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class ReturnInstructionAdapter(
    var context: Context,
    private var returnInstructionList:List<ReturnInstruction>,
    var listener : OnReturnInstructionCallback
) :
    RecyclerView.Adapter<ReturnInstructionAdapter.ViewHolder>() {

    interface OnReturnInstructionCallback {
        fun OnReturnInstructionSelected(returnInstructionList:List<ReturnInstruction>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ReturnInstructionItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Every view is set in both branches because recycled holders keep whatever state their
     * previous row left behind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (returnInstructionList[position].isSelected){
            holder.tuile.show()
            holder.checkCell.show()
        } else {
            holder.tuile.hide()
            holder.checkCell.hide()
        }
        // The text depends only on the row index: row 0 gets the pick-up text and the paid note,
        // and rows 1 and up get the do-not-pick-up text.
        if(position==0){
            holder.instructionsColisTxt.text = context.getString(R.string.colissimo_instructions_pick_up_colis)
            // This must be shown again here because a holder that last showed row 1 or later has
            // it hidden.
            holder.instructionspaidTxt.show()
            holder.instructionspaidTxt.text = context.getString(R.string.colissimo_instructions_for_returning_Paid)
        } else {
            holder.instructionspaidTxt.hide()
            holder.instructionsColisTxt.text = context.getString(R.string.colissimo_instructions_do_not_pick_up_colis)
        }
        // The listener clears every flag and then sets the tapped row's flag, so the list handed
        // to the callback has exactly one item selected.
        holder.itemView.setOnClickListener {
            for (instruction in returnInstructionList)
                instruction.isSelected=false
            returnInstructionList[position].isSelected=true
            listener.OnReturnInstructionSelected(returnInstructionList)
        }
    }

    override fun getItemCount(): Int {
        return returnInstructionList.size
    }

    fun refreshList(List:List<ReturnInstruction>){
        // The whole data set is reported as changed because a new selection alters at least two
        // rows, the old one and the new one.
        returnInstructionList=List
        notifyDataSetChanged()
    }



    class ViewHolder(binding: ReturnInstructionItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val tuile: View = binding.tuile
        val checkCell: ConstraintLayout = binding.checkCell
        val instructionsColisTxt: TextView = binding.instructionsColisTxt
        val instructionspaidTxt: TextView = binding.instructionsPaidTxt
    }
}
