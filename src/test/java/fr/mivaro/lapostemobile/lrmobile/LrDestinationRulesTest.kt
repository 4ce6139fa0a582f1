/*
 * Tests two parts of the recipient step directly, without any screen. LRSecondStepViewModel is
 * driven by a sequence of DestinationTypeEvents, and its locatorStateLiveData is read back after
 * each event. ShipmentMapper is given a number, a label and two GenericAddressModel values, and
 * the test checks which field of the resulting shipment carries each input. The view-model test
 * depends on event order, since each assertion reads the state left by the previous event.
 */
package fr.mivaro.lapostemobile.lrmobile

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ShipmentMapper
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRSecondStepViewModel
import fr.mivaro.lapostemobile.lrmobile.util.DestinationTypeEvents
import fr.mivaro.lapostemobile.lrmobile.util.MovementDirection
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.ui.customswitch.DestinationTypeViewState
import fr.mivaro.lapostemobile.ui.customswitch.FormToShow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recipient step's rules: the private/professional switch, and the letter built from the two addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LrDestinationRulesTest {

    /**
     * Reads the current state's content. The cast fails the test if the LiveData holds null or any
     * DestinationTypeViewState other than Content.
     */
    private fun LRSecondStepViewModel.content() =
        (locatorStateLiveData.value as DestinationTypeViewState.Content).content

    @Test
    fun switchMovesBetweenPrivateAndProfessionalForms() {
        val vm = LRSecondStepViewModel()
        // InitialLoad is sent first so that a Content state exists to read; the private form
        // (Part) is the one it starts on.
        vm.onEvent(DestinationTypeEvents.InitialLoad)
        assertEquals(FormToShow.Part, vm.content().formToShow)
        // Moving the switch right selects the professional form and sets the flag that animates
        // the view towards the right.
        vm.onEvent(DestinationTypeEvents.SwitchMoved(MovementDirection.Right))
        assertEquals(FormToShow.Pro, vm.content().formToShow)
        assertEquals(true, vm.content().animateViewToRight)
        // Moving the switch left from Pro returns to the private form.
        vm.onEvent(DestinationTypeEvents.SwitchMoved(MovementDirection.Left))
        assertEquals(FormToShow.Part, vm.content().formToShow)
        // Back pressed while the private form is shown leaves it shown.
        vm.onEvent(DestinationTypeEvents.BackWasPressed)
        assertEquals(FormToShow.Part, vm.content().formToShow)
    }

    @Test
    fun letterNamesAPersonOrElseTheCompany() {
        val person = GenericAddressModel().apply {
            title = "M."; firstName = "Jean"; lastName = "Martin"; streetNumber = "1 rue A"; postCode = "75001"
            locality = "PARIS"; country = "France"
        }
        val company = GenericAddressModel().apply {
            // The empty lastName leaves this address with no person's name, so only the company
            // fields can name it.
            lastName = ""; companyName = "ACME"; companyService = "Compta"; streetNumber = "2 rue B"; postCode = "69001"
            locality = "LYON"; country = "France"
        }
        // Arguments are the number, the label, then the company address and the person address.
        // The assertions below show that the first address becomes the recipient and the second
        // the sender.
        val shipment = ShipmentMapper().map("3L00000000017", "Bail", company, person)
        assertEquals("3L00000000017", shipment.idShip)
        assertEquals("ACME", shipment.contextData!!.papLr!!.recipientAddress!!.name)
        // The company's service is carried in the recipient address's adr3 line.
        assertEquals("Compta", shipment.contextData!!.recipientAddress!!.adr3)
        // The sender's name is built as title, last name, then first name, separated by spaces.
        assertEquals("M. Martin Jean", shipment.contextData!!.papLr!!.senderAddress!!.name)
    }
}
