/*
 * Renders one customs form card per ArticleCustom in articleList, binding description, HS tariff,
 * unit value, weight, quantity and country of origin, and writes user edits back into those list
 * entries. Text fields feed debounced RxJava streams, and the two spinners use selection
 * listeners. Both paths keep the parcel total, the sum of unitWeight times quantity in grams,
 * within ColissimoManager.colissimo.weight, resetting the input and showing an alert when it would
 * be exceeded. Results go out through OnObjectCustomsCallback. When the adapter is built with
 * checkForm true, each bind also runs field validation, and binding the last position reports the
 * first failing position.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step5

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.widget.textChanges
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ObjectCustomsItemLayoutBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ArticleCustom
import fr.mivaro.lapostemobile.features.newcolissimo.utils.NumberTextWatcher
import fr.mivaro.lapostemobile.features.newcolissimo.utils.RegexFormat
import fr.mivaro.lapostemobile.features.newcolissimo.utils.isValidField
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder
import fr.mivaro.lapostemobile.utils.ConverterUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Weights are stored in grams on ArticleCustom and shown in kilograms with a comma separator.
 * natureOfPackage decides which optional fields appear.
 */
class ObjectCustomsAdapter(var context: Context, var articleList: ArrayList<ArticleCustom>, var natureOfPackage: Int, private var checkForm: Boolean, var listener: OnObjectCustomsCallback) :
    RecyclerView.Adapter<ObjectCustomsAdapter.ViewHolder>() {
    /**
     * A value of -1 means no error has been found yet. During a validation pass it holds the first
     * position with a failing field, and it is reset to -1 once that position has been reported.
     */
    private var firstBlockError = -1

    /** Pop to delete an item  */
    private lateinit var popDeleteDialog: CustomDialog

    /**
     * The holder survives recycling. Its disposables are cleared on every rebind, and
     * weightWatcher is created only once so rebinding does not stack watchers.
     */
    class ViewHolder(binding: ObjectCustomsItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleArticle: TextView = binding.titleArticle
        val objectDesc: CustomEditText = binding.objectDesc
        val messageAlertWeight: ExpandableLayout = binding.messageAlertWeight
        val txtAlertWeight: TextView = binding.txtAlertWeight
        val unitWeight: CustomEditText = binding.valueObjectUnitWeight
        val quantity: CustomSpinnerWithTwoHolder = binding.spinnerQuantityObject
        val countryOriginItem: CustomSpinnerWithTwoHolder = binding.spinnerCountryOriginItem
        val priceSh: CustomEditText = binding.priceSh
        val valueObjectUnit: CustomEditText = binding.valueObjectUnit
        val btnDeleteItem: ConstraintLayout = binding.btnDeleteItem
        val disposables = CompositeDisposable()
        var weightWatcher: NumberTextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ObjectCustomsItemLayoutBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * updateUiForm must run before any validation, because checkValidForm and isValidForm decide
     * which fields to check from their current visibility.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (articleList.size - 1 == position)
            (context as ColissimoMainActivity).hideLoader()

        updateUiForm(holder)
        // set description
        holder.objectDesc.setText(articleList[position].itemDescription)

        // set shtariff
        holder.priceSh.setText(articleList[position].pricedNumberItem ?: "")

        // set value of object unit
        if (articleList[position].unitValue > 0)
            // Zero or negative values show an empty field. Other values are shown with a
            // comma, e.g. 12.5 becomes "12,5".
            holder.valueObjectUnit.setText(
                if (containsScientificNotation(articleList[position].unitValue))
                    formatDoubleWithoutScientificNotation(articleList[position].unitValue)
                else
                    articleList[position].unitValue.toString().replace(".", ","))
        else
            holder.valueObjectUnit.setText("")

        // set title
        holder.titleArticle.text = context.resources.getString(R.string.objects_customs, position + 1)
        setWeightItem(holder, position)
        setCountryOrigin(holder, position)
        setQuantity(holder, position)
        managerBtnDelete(holder, position)
        initEditTextChangesObservable(holder, position)
        // The private checkForm flag only comes from the constructor and is switched off after the
        // last position is bound, so later binds do not revalidate.
        if (checkForm)
            handleCheckForm(holder, position)
    }


    /**
     * Validates the bound row. When the last position binds, it hands firstBlockError to the
     * listener (-1 if nothing failed) and resets it for a later pass.
     */
    private fun handleCheckForm(holder: ViewHolder, position: Int) {
        isValidForm(holder, position)
        if (position == articleList.size - 1) {
            (context as ColissimoMainActivity).hideLoader()
            checkForm = false
            listener.onCheckFormItemIsFinished(firstBlockError)
            firstBlockError = -1
        }
    }

    /**
     * The delete button is hidden when only one article remains, so this button can never empty
     * the list.
     */
    private fun managerBtnDelete(holder: ViewHolder, position: Int) {
        // This is the stored weight in grams at bind time, used below to tell whether the weight
        // field has been edited since.
        val tmpWeight = articleList[position].unitWeight
        if (articleList.size > 1)
            holder.btnDeleteItem.show()
        else
            holder.btnDeleteItem.hide()

        holder.btnDeleteItem.setOnClickListener {
            // Asks for confirmation when the row holds any data: description or HS text, a country
            // past the placeholder, a weight differing from the bind-time grams, a unit value, or
            // a quantity index above 0 (quantity above 1). A blank row is removed at once.
            if (((holder.objectDesc.getText().length > 0 || Integer.parseInt(
                    holder.countryOriginItem.currentPosition
                ) > 0)
                        || (holder.priceSh.getText().length > 0) || ((Integer.parseInt(
                    ConverterUtils.convertKilogramsToGrams(
                        holder.unitWeight.getText().toString()
                    ).replace(",", ".")
                )) != tmpWeight) || holder.valueObjectUnit.getText().length > 0) || (Integer.parseInt(holder.quantity.currentPosition) > 0))
                confirmDeleteItemPop(position)
            else {
                // The adapter issues no notify call here, so refreshing the list is left to
                // onRemoveItemIsFinished.
                articleList.removeAt(position)
                listener.onRemoveItemIsFinished()
            }
        }
    }

    /**
     * popDeleteDialog is assigned before show, so the listener's dismiss calls always refer to
     * this dialog. The position captured at bind time is the one removed on confirmation.
     */
    private fun confirmDeleteItemPop(position: Int) {
        popDeleteDialog = CustomDialog.newInstance(
            context.getString(R.string.coli_delete_item),
            0,
            context.getString(R.string.coli_description_delete),
            context.getString(R.string.product_yes),
            context.getString(R.string.product_non),
            0,
            0,
            0,
            0,
            0,
            0,
            true,
            false,
            object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    articleList.removeAt(position)
                    popDeleteDialog.dismiss()
                    listener.onRemoveItemIsFinished()
                }

                override fun onClickSecondButton() {
                    popDeleteDialog.dismiss()
                }

                override fun onDismiss() {}
            })

        popDeleteDialog.show((context as AppCompatActivity).supportFragmentManager, "CustomDialogFragment")
    }


    /**
     * Offers quantities 1 to 99, so the spinner index is always quantity - 1.
     */
    private fun setQuantity(holder: ViewHolder, position: Int) {
        val quantity = (1..99).toList()
        holder.quantity.setSpinner(quantity, articleList[position].quantity - 1)
        holder.quantity.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Tests the new quantity against the parcel limit before storing it. Example: limit
            // 2000 g, another article 500 g x1, this one 300 g; choosing 6 gives 500 + 1800 = 2300
            // > 2000, so the spinner reverts to the old quantity and the alert opens.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, posSelected: Int, id: Long) {
                val oldQuantityArticle = articleList[position].quantity
                // The single-article branch matches the general formula with no other articles
                // summed.
                val currentWeight = if (articleList.size == 1)
                    (articleList[position].unitWeight * Integer.parseInt(holder.quantity.currentName))
                else
                    ((articleList.filterIndexed { index, _ -> index != position }.sumOf { it.unitWeight * it.quantity } +
                            articleList[position].unitWeight * Integer.parseInt(holder.quantity.getCurrentName())))

                if (currentWeight > (ColissimoManager.colissimo.weight)) {
                    // Restoring the old selection can fire this listener again with the old
                    // quantity, which then fits the limit.
                    holder.quantity.spinner.setSelection(oldQuantityArticle - 1)
                    holder.messageAlertWeight.show()
                    holder.messageAlertWeight.expand()
                    holder.txtAlertWeight.text = context.getString(R.string.alert_txt_quantity)
                } else {
                    articleList[position].quantity = Integer.parseInt(holder.quantity.currentName)
                    // The alert is closed only when the quantity really changed, so the re-fire
                    // after a reset leaves the alert from the rejected choice visible.
                    if (oldQuantityArticle != Integer.parseInt(holder.quantity.currentName)) {
                        holder.messageAlertWeight.collapse()
                        holder.messageAlertWeight.hide()
                    }
                }
                // Re-checks the text fields as they are now, because a quantity change does not go
                // through the debounced text stream.
                val isFormValid = checkValidForm(
                    holder.objectDesc.editText.text!!,
                    holder.unitWeight.editText.text!!,
                    holder.valueObjectUnit.editText.text!!,
                    holder.priceSh.editText.text!!,
                    holder
                )
                updateStateButton(weightSum = currentWeight, editTextFormValid = isFormValid, pos = position, holder = holder)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Two limits are used. The stored enabledAddToCart flag allows a total equal to the limit,
     * while the listener receives isWeightInRange, which needs a total strictly below it. Example:
     * limit 2000 g and total 2000 g store true but report false.
     */
    private fun updateStateButton(
        countryOriginValid: Boolean? = null, // null when the change does not come from the country spinner
        weightSum: Int,
        editTextFormValid: Boolean,
        pos: Int,
        holder: ViewHolder
    ) {
        val enabledButtonAddToCart: Boolean
        val weightColissimo = ColissimoManager.colissimo.weight
        val isWeightInRange = weightSum < weightColissimo && editTextFormValid
        enabledButtonAddToCart = if (countryOriginValid != null)
            countryOriginValid && weightSum <= (ColissimoManager.colissimo.weight) && editTextFormValid
        else
            weightSum <= (ColissimoManager.colissimo.weight) && editTextFormValid

        // The country name is copied only when a real country is chosen. Picking the placeholder
        // at index 0 leaves the previously stored name.
        if (Integer.parseInt(holder.countryOriginItem.currentPosition) > 0)
            articleList[pos].countryOfOriginItem = holder.countryOriginItem.getCurrentName()
        articleList[pos].enabledAddToCart = enabledButtonAddToCart

        listener.onChangeEditText(isWeightInRange)
    }

    /**
     * A zero weight shows an empty field rather than a zero value. Losing focus on the weight
     * field closes any weight or quantity alert.
     */
    private fun setWeightItem(holder: ViewHolder, position: Int) {
        if (articleList[position].unitWeight != 0)
            holder.unitWeight.text = ConverterUtils.convertGramsToKilograms(articleList[position].unitWeight.toString()).replace(".", ",")
        else
            holder.unitWeight.text = ""
        // A holder reused for another row keeps its one watcher instead of adding a second.
        if (holder.weightWatcher == null) {
            val watcher = NumberTextWatcher(
                holder.unitWeight.editText as EditText,
                null
            )
            holder.weightWatcher = watcher
            holder.unitWeight.editText.addTextChangedListener(watcher)
        }

        holder.unitWeight.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                holder.messageAlertWeight.collapse()
                holder.messageAlertWeight.hide()
            }
        }
    }

    /**
     * RxBinding's textChanges emits the current text on subscribe and then every edit. doOnNext
     * clears the error at once on each keystroke, while validation waits for one second of quiet.
     * debounce emits on a background scheduler by default, hence observeOn the main thread before
     * views are touched.
     */
    fun getTextChangesObservable(formEditTextLayout: CustomEditText): Observable<CharSequence> {
        return (formEditTextLayout.editText as TextView).textChanges()
            .doOnNext {
                formEditTextLayout.setCurrentText("")
                formEditTextLayout.hideError()
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds one debounced stream per text field and combines them into a single validator for
     * this row.
     */
    private fun initEditTextChangesObservable(holder: ViewHolder, position: Int) {
        val descriptionFormChangeObservable: Observable<CharSequence> =
            getTextChangesObservable(holder.objectDesc)

        val weightFormChangeObservable: Observable<CharSequence> =
            getTextChangesObservable(holder.unitWeight)

        val priceSHFormChangeObservable: Observable<CharSequence> =
            getTextChangesObservable(holder.priceSh)

        val valueObjectUnitFormChangeObservable: Observable<CharSequence> =
            getTextChangesObservable(holder.valueObjectUnit)

        setObservableValidationForm(
            descriptionFormChangeObservable, weightFormChangeObservable,
            priceSHFormChangeObservable, valueObjectUnitFormChangeObservable, holder, position
        )
    }

    // Validation of the object customs form (4 fields)
    private fun setObservableValidationForm(
        descriptionFormChangeObservable: Observable<CharSequence>,
        weightFormChangeObservable: Observable<CharSequence>,
        priceSHFormChangeObservable: Observable<CharSequence>,
        valueObjectUnitFormChangeObservable: Observable<CharSequence>,
        holder: ViewHolder,
        position: Int
    ) {

        // Clearing drops the subscriptions left from the holder's previous row, so old streams
        // stop writing into the list. Unlike dispose, clear leaves the container usable for the
        // new subscription.
        val compositeDisposable = holder.disposables
        compositeDisposable.clear()
        // combineLatest emits only after all four streams have emitted once. Since each starts
        // with its current text, the first emission comes about one second after binding. The
        // combined value is true when the required texts are non-blank and, if the country spinner
        // is visible, a real country is chosen.
        val disposable = Observable.combineLatest(
            descriptionFormChangeObservable,
            weightFormChangeObservable,
            priceSHFormChangeObservable,
            valueObjectUnitFormChangeObservable
        ) { descriptionText: CharSequence,
            weightText: CharSequence,
            priceSHText: CharSequence,
            valueUnitText: CharSequence ->
            val countryOriginItemValid = Integer.parseInt(holder.countryOriginItem.getCurrentPosition()) > 0
            val formValid =
                checkValidForm(descriptionText, weightText, valueUnitText, priceSHText, holder)
            if (holder.countryOriginItem.visibility == View.VISIBLE)
                formValid && countryOriginItemValid
            else
                formValid
        }
            .subscribe { editTextHasValue ->
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return@subscribe
                Log.e("description", "position = " + position + " itemDescription" + holder.objectDesc.getText())
                articleList[position].itemDescription = holder.objectDesc.getText()
                Log.e("description", "articleList itemDescription= " + articleList[position].itemDescription)
                // An empty field stores 0.0. Otherwise the comma becomes a dot and the value is
                // rounded to 2 decimals half-even, so "12,345" stores 12.34, and unparsable text
                // stores 0.0.
                articleList[position].unitValue =
                    if (holder.valueObjectUnit.getText().length == 0) 0.0 else safeConvertValueUnitToDouble(holder.valueObjectUnit.getText().replace(",", "."))
                articleList[position].pricedNumberItem = holder.priceSh.getText()
                // Despite its name, this is the largest unit weight that still fits. It is the
                // remaining capacity divided by quantity, using integer division: limit 2000,
                // others 500, quantity 3 gives 1500 / 3 = 500 g.
                val oldWeight = calculateSumOfWeightAvailable(articleList, position) / articleList[position].quantity

                val textWeight = holder.unitWeight.getText()
                // This starts from the stored weights of all articles and is used as-is when the
                // weight field is empty.
                var currentWeight = 0
                for (article in articleList)
                    currentWeight += article.unitWeight * article.quantity

                if (textWeight.isNotEmpty()) {
                    // The kilogram text is converted to grams and parsed as a whole number. The
                    // parcel total is then rebuilt with this row's typed weight in place of its
                    // stored one.
                    val aksWeight = Integer.parseInt(ConverterUtils.convertKilogramsToGrams(textWeight).replace(",", "."))
                    currentWeight = if (articleList.size == 1)
                        (aksWeight * articleList[position].quantity)
                    else
                        (articleList.filterIndexed { index, _ -> index != position }
                            .sumOf { it.unitWeight * it.quantity } + aksWeight * articleList[position].quantity)

                    if (currentWeight > (ColissimoManager.colissimo.weight)) {
                        // The field is rewritten with the largest weight that fits, not the
                        // previous entry. This new text goes through the stream again, and the
                        // stored unitWeight stays unchanged until then.
                        holder.unitWeight.setText(ConverterUtils.convertGramsToKilograms(oldWeight.toString()).replace(".", ","))
                        holder.messageAlertWeight.show()
                        holder.messageAlertWeight.expand()
                        holder.txtAlertWeight.text = context.getString(R.string.alert_txt_weight)
                    } else
                        articleList[position].unitWeight =
                            Integer.parseInt(ConverterUtils.convertKilogramsToGrams(textWeight).replace(",", "."))
                }
                else
                    articleList[position].unitWeight = 0

                updateStateButton(weightSum = currentWeight, editTextFormValid = editTextHasValue, pos = position, holder = holder)
            }
        compositeDisposable.add(disposable)
    }

    // Remaining weight available for the item at currentPosition
    private fun calculateSumOfWeightAvailable(list: ArrayList<ArticleCustom>, currentPosition: Int): Int {
        return (ColissimoManager.colissimo.weight) - list.filterIndexed { index, _ -> index != currentPosition }.sumOf { it.unitWeight * it.quantity }
    }

    // check fo Object custom ( 4 fiels)
    private fun checkValidForm(descriptionText: CharSequence, weightText: CharSequence, valueUnitText: CharSequence, priceSHText: CharSequence, holder: ViewHolder): Boolean {
        val descriptionHasValue = descriptionText.toString().trim { it <= ' ' }.isNotEmpty()
        val weight = weightText.toString().trim { it <= ' ' }.isNotEmpty()
        val value = valueUnitText.toString().trim { it <= ' ' }.isNotEmpty()
        val priceSH = priceSHText.toString().trim { it <= ' ' }.isNotEmpty()
   if (holder.priceSh.visibility == View.VISIBLE)
       return descriptionHasValue && weight && value && priceSH
        else
           return descriptionHasValue && weight && value
    }

    /**
     * manage UI for objectCustom
     */
    private fun updateUiForm(holder: ViewHolder) {
        if (natureOfPackage == 2) {
            holder.priceSh.show()
            holder.countryOriginItem.show()
        } else {
            holder.priceSh.hide()
            holder.countryOriginItem.hide()
        }
    }

    /**
     * Marks every failing field rather than stopping at the first, while firstBlockError keeps
     * only the first failing position. Description length must be 1 to 40, HS tariff 6 to 10 and
     * unit value 1 to 8, each also matched against its RegexFormat pattern.
     */
    private fun isValidForm(holder: ViewHolder, position: Int) {
        val descriptionObj = holder.objectDesc
        if (holder.objectDesc.isEmpty()) {
            // show Error
            setErrorAndShowError(descriptionObj, position)
        } else {
            // check Valide or not
            if (!isValidField(
                    descriptionObj.getText(),
                    MIN_LENGTH, MAX_LENGTH,
                    RegexFormat.ALPHA_STREET
                )
            )
                setErrorAndShowError(
                    descriptionObj, position, descriptionObj.context.resources
                        .getString(R.string.coli_item_description_format_error)
                )
        }

        // check if country if visible list
        val countryOriginItem = holder.countryOriginItem
        // The spinner is not a CustomEditText, so its error is recorded directly here instead of
        // through setErrorAndShowError. Index 0 is the placeholder.
        if (countryOriginItem.visibility == View.VISIBLE) {
            // check if country is valid
            // if country is not valid and is first block to validate we store the item position
            if (Integer.parseInt(countryOriginItem.currentPosition) == 0) {
                // set position id form error to firstBlockError
                if (firstBlockError == -1)
                    firstBlockError = position
                // set error for country item
                countryOriginItem.showError()
            }
        }

        val weightObj = holder.unitWeight
        if (weightObj.isEmpty()) {
            // show Error
            val error = weightObj.context.resources.getString(R.string.coli_item_weight_format_error)
            setErrorAndShowError(weightObj, position, error)
        } else {
            // A weight that converts to zero grams counts as missing, using the same error text as
            // an empty field.
            if (Integer.parseInt(
                    ConverterUtils.convertKilogramsToGrams(
                        weightObj.text.toString()
                    ).replace(",", ".")
                ) == 0
            ) {
                val error2 = weightObj.context.resources.getString(R.string.coli_item_weight_format_error)
                setErrorAndShowError(weightObj, position, error2)
            }
        }

        // check Sh tarrif is Visible Or not
        val priceSHObj = holder.priceSh
        if (priceSHObj.visibility == View.VISIBLE) {
            // check if priceSH is empty
            if (priceSHObj.isEmpty()) {
                setErrorAndShowError(priceSHObj, position)
            } else {
                // check if priceSH is valid
                if (!isValidField(
                        priceSHObj.getText().trim(),
                        MIN_LENGTH_PRICESH, MAX_LENGTH_PRICESH,
                        RegexFormat.ALPHA_HS_TARIFF
                    )
                )
                    setErrorAndShowError(
                        priceSHObj,
                        position,
                        priceSHObj.context.resources.getString(R.string.coli_item_tariff_sh_format_error)
                    )
            }
        }

        // check if valueObjectUnit is empty
        val valueUnitObj = holder.valueObjectUnit
        if (valueUnitObj.isEmpty()) {
            setErrorAndShowError(
                valueUnitObj, position,
                valueUnitObj.context.resources.getString(R.string.coli_item_value_object_unit)
            )
        } else {
            if (!isValidField(
                    valueUnitObj.getText().trim(),
                    MIN_LENGTH_VALUE_UNIT, MAX_LENGTH_VALUE_UNIT,
                    RegexFormat.ALPHA_VALUE_OBJECT_UNIT
                )
            )
                setErrorAndShowError(
                    valueUnitObj, position,
                    valueUnitObj.context.resources.getString(R.string.coli_item_value_object_unit_no_valide)
                )
        }
    }

    /**
     * Only the first failing position is kept. An empty errorText leaves the view's existing error
     * text in place.
     */
    private fun setErrorAndShowError(view: CustomEditText, position: Int, errorText: String = "") {
        if (firstBlockError == -1)
            firstBlockError = position
        if (errorText.isNotEmpty())
            view.setErrorText(errorText)
        view.showError()
    }

    /**
     * safe Concverte ValueUnit  To Double
     */
    private fun safeConvertValueUnitToDouble(input: String): Double {
        var result = 0.0
        try {
            val bigDecimal = BigDecimal(input)
            result = bigDecimal.setScale(2, RoundingMode.HALF_EVEN).toDouble()
        } catch (e: NumberFormatException) {
        }
        return result
    }

    // Function to format the Double value without scientific notation
    private fun formatDoubleWithoutScientificNotation(value: Double): String {
        // String.format without a locale uses the default locale, and the dot replacement covers
        // locales that print a dot. Example: 1.0E7 becomes "10000000,00".
        return String.format("%.2f", value).replace(".", ",")
    }

    // Function to check if a Double value contains scientific notation
    private fun containsScientificNotation(value: Double): Boolean {
        // Double.toString switches to exponent form for magnitudes of at least 10^7 or below
        // 10^-3. Example: 12345678.0 prints "1.2345678E7".
        val doubleString = value.toString()
        return doubleString.contains('E', ignoreCase = true)
    }

    private fun setCountryOrigin(
        holder: ViewHolder,
        position: Int
    ) {
        // The placeholder is inserted at index 0, so index 0 always means no country chosen. The
        // checks elsewhere that need currentPosition above 0 rely on this.
        val arrivalCountries = ColissimoManager.colissimo.initColissimoData.arrivalCountries.countries
            .map { it.name } as ArrayList<String>
        arrivalCountries.add(0, context.resources.getString(R.string.country_origin_object))
        val countryOriginItem: CustomSpinnerWithTwoHolder = holder.countryOriginItem
        countryOriginItem.setSpinner(arrivalCountries, 0)
        // A saved country is restored by looking up its name in the rebuilt list. Otherwise the
        // spinner shows the placeholder.
        if (articleList[position].countryOfOriginItem?.isNotEmpty() == true)
            holder.countryOriginItem.spinner.setSelection(
                arrivalCountries.indexOf(
                    articleList[position].countryOfOriginItem
                )
            )
        else
            holder.countryOriginItem.spinner.setSelection(0)

        holder.countryOriginItem.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, posSelected: Int, id: Long) {
                val formValid = checkValidForm(
                    holder.objectDesc.editText.text!!,
                    holder.unitWeight.editText.text!!,
                    holder.valueObjectUnit.editText.text!!,
                    holder.priceSh.editText.text!!,
                    holder
                )
                val isCountrySelected = posSelected > 0
                if (isCountrySelected)
                    holder.countryOriginItem.hideError()
                // The weight passed here is the total of the stored values, since choosing a
                // country does not change any weight.
                updateStateButton(isCountrySelected, articleList.sumOf { it.unitWeight * it.quantity }, formValid, position, holder)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


    override fun getItemCount(): Int {
        return articleList.size
    }

    /**
     * Implemented by the host screen, which receives weight state, validation results and removal
     * events from this adapter.
     */
    interface OnObjectCustomsCallback {
        fun onChangeEditText(enabledAddItem: Boolean)
        /**
         * Receives the first position with a failing field, or -1 when every field passed.
         */
        fun onCheckFormItemIsFinished(position: Int)
        fun onCheckFormItemIsStart()
        fun onRemoveItemIsFinished()
    }

    /**
     * Only shows the loader and notifies the listener. It does not set the private checkForm flag,
     * so field validation happens only in binds of an adapter created with that flag true.
     */
    fun checkForm() {
        (context as ColissimoMainActivity).showLoader()
        listener.onCheckFormItemIsStart()
    }

    /**
     * These are the length bounds passed to isValidField for the description, HS tariff and unit
     * value fields.
     */
    companion object {
        private const val MIN_LENGTH = 1
        private const val MAX_LENGTH = 40

        private const val MIN_LENGTH_PRICESH = 6
        private const val MAX_LENGTH_PRICESH = 10

        private const val MIN_LENGTH_VALUE_UNIT = 1
        private const val MAX_LENGTH_VALUE_UNIT = 8
    }
}
