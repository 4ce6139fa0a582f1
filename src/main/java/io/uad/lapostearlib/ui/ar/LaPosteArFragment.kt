/*
 * Hosts an ARCore scene and drives a step-by-step measurement flow. The steps run from floor
 * calibration through plane selection and drawing to validation. initArFragment commits a child
 * ArCoreFragment, and only in its commit callback creates the Session, configures the scene and
 * builds the cylinder before the first step starts. The shared State.step value decides what the
 * per-frame update listener and the touch listener do, and startARStep/initARStep is the single
 * place that changes it and applies the matching layout and session config. floorAnchorNode,
 * lpPlaneNode and cylinderNode are shared across those callbacks, and reset and cancelPreviousStep
 * rewire them.
 */
package io.uad.lapostearlib.ui.ar

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.ar.core.Anchor
import com.google.ar.core.CameraConfigFilter
import com.google.ar.core.Config
import com.google.ar.core.Plane
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.PlaneRenderer
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.ux.ArFragment
import io.uad.lapostearlib.ui.ar.enums.ARStep
import io.uad.lapostearlib.ui.ar.enums.LpConstructionType
import io.uad.lapostearlib.ui.ar.node.LpPlaneNode
import io.uad.lapostearlib.ui.ar.node.base.LpBaseNode
import io.uad.lapostearlib.ui.ar.node.base.LpRectangleNode
import io.uad.lapostearlib.ui.ar.node.base.measurement.LpPolygonMeasurement
import io.uad.lapostearlib.ui.ar.node.cylinder.LpCylinderNode
import io.uad.lapostearlib.utils.UALog
import java.util.Timer
import java.util.TimerTask

/**
 * Fragment that owns the AR nodes and implements the step transitions and undo logic declared by
 * LaPosteArUiFragment.
 */
internal class LaPosteArFragment : LaPosteArUiFragment() {
    /**
     * Builds a new fragment with an empty arguments Bundle already attached.
     */
    class FragmentHelper() {
        fun getFragment() = LaPosteArFragment().apply {
            arguments = Bundle()
        }
    }

    // Cylinder AR node
    private var cylinderNode: LpCylinderNode? = null

    // Node used for alignement and detection validation
    private var floorAnchorNode: AnchorNode? = null
    /**
     * Visual plane node kept under floorAnchorNode; when both survive a reset, startARExperience
     * skips calibration.
     */
    private var lpPlaneNode: LpPlaneNode? = null
    /**
     * Guards the delayed CALIBRATION advance so it is scheduled at most once per calibration;
     * initARStep clears it on entering CALIBRATION.
     */
    private var stepCalibrationIsAlreadyFinished: Boolean = false

    /**
     * The child fragment is swapped in first, and everything touching its controller, scene view
     * or session is deferred to runOnCommit so it runs only after the transaction has executed.
     */
    override fun initArFragment(view: View) {
        val currentFragment = ArCoreFragment()

        childFragmentManager
            .beginTransaction()
            .replace(io.uad.lapostearlib.R.id.fragmentContainer, currentFragment)
            .runOnCommit {
                // We start the plane discovery controller but we hide the instruction view, to add ours later. Yikes.
                currentFragment.planeDiscoveryController.hide()
                (view.findViewById<View>(io.uad.lapostearlib.R.id.sceneform_hand_layout) as ViewGroup)
                    .also {
                        // Since attachToRoot is true, inflate returns the hand layout itself, so
                        // that container with the loader inside becomes the instruction view.
                        it.removeAllViews()
                        val loaderView = layoutInflater.inflate(
                            io.uad.lapostearlib.R.layout.loader_instruction_view, it, true
                        )
                        currentFragment.planeDiscoveryController.setInstructionView(loaderView)
                    }
                currentFragment.planeDiscoveryController.show()

                // Any failure while creating or configuring the session finishes the host
                // activity, so the screen never stays open without AR.
                try {
                    // Creating the AR session and attaching it to the scene view
                    Session(requireContext()).let { arSession ->
                        currentFragment.arSceneView.setupSession(arSession)
                    }

                    // Order matters here: the session config is applied before the listeners, and
                    // the cylinder is built before startARExperience because WAITING_FIRST_POINT
                    // reparents cylinderNode.
                    currentFragment.arSceneView.apply {
                        initARSceneView(this)
                        initARPlaneTexture(view.context, this.planeRenderer)
                        initARNodeTouch(currentFragment)
                        initARFrameChangeListener(this)

                        // We create the cylinder and the associated node
                        initARCylinder(currentConstructionType)

                        startARExperience()
                    }
                } catch (ex: Exception) {
                    requireActivity().finish()
                }
            }
            .commit()
        // Set right after commit() schedules the transaction, so arFragment is already assigned
        // when the deferred callback calls editArSessionConfig.
        arFragment = currentFragment
    }

    /**
     * Needed to get the AR camera rays
     */
    private fun getARCameraRay(): Ray? {
        // Casts a ray from the centre of the view; for a 1080x1920 view that is point (540, 960).
        // Returns null while no fragment or scene is available.
        return arFragment?.arSceneView?.scene?.let { scene ->
            scene.camera.screenPointToRay(
                scene.view.width / 2f,
                scene.view.height / 2f
            )
        }
    }

    /**
     * Records the type, then builds the cylinder only when a context is attached and the type has
     * a baseType; otherwise cylinderNode keeps its previous value. Both lambdas call
     * getARCameraRay on each use, so the nodes always read the current camera ray.
     */
    private fun initARCylinder(currentBase: LpConstructionType) {
        currentConstructionType = currentBase
        context?.let { ctx ->
            currentBase.baseType?.let {
                cylinderNode = LpCylinderNode(
                    context = ctx,
                    lpConstructionType = currentBase,
                    baseNode = LpBaseNode.createARBase(ctx,
                        { return@createARBase getARCameraRay() },
                        it.baseConstructor
                    ),
                    cameraRay = { return@LpCylinderNode getARCameraRay() },
                )
            }
        }
    }

    /**
     * The floor is kept only after a reset without resetPlane; in that case the flow jumps
     * straight to the first point, and otherwise it calibrates again.
     */
    private fun startARExperience() {
        binding.ivChoiceTypeButtonImage.setImageResource(currentConstructionType.icons.highlightedState)
        // We launch the AR experience
        // The AR experience will change depending on the current step
        if (floorAnchorNode != null && lpPlaneNode != null) {
            startARStep(ARStep.WAITING_FIRST_POINT)
        } else {
            startARStep(ARStep.CALIBRATION)
        }
    }

    /**
     * Moves to whatever step ARStep defines as the successor of the current one.
     */
    override fun startARNextStep() {
        startARStep(State.step.next)
    }

    /**
     * The step is stored before initARStep runs, because every listener branches on State.step.
     */
    private fun startARStep(step: ARStep) {
        State.step = step
        initARStep()
    }

    // Reset actions to do when a new ARStep is set
    private fun initARStep() {
        // Applies the UI, button and session changes for the step just entered; it does not touch
        // State.step itself.
        UALog.d("STEP",State.step.name)
        when (State.step) {
            // Plane finding is turned off and the plane and anchor are detached from the scene,
            // but their references are kept; the frame listener then nulls lpPlaneNode.
            ARStep.STOPPED -> editArSessionConfig { config: Config ->
                config.planeFindingMode = Config.PlaneFindingMode.DISABLED
                config
            }.also {
                lpPlaneNode?.clear()
                floorAnchorNode?.parent = null
            }
            // Re-arms the one-shot advance flag and turns on horizontal plane finding, which
            // initARSceneView left disabled.
            ARStep.CALIBRATION -> {
                stepCalibrationIsAlreadyFinished = false
                startTransition(io.uad.lapostearlib.R.id.constraintForCalibrationStep)
                editArSessionConfig { config: Config ->
                    config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                    config
                }
            }
            ARStep.SELECT_PLANE -> {
                startTransition(io.uad.lapostearlib.R.id.constraintForPlaneSelectionStep)
            }
            // Only the validate button is usable before the first point. The cylinder is attached
            // under the plane node and starts drawing, but this is skipped when either node is
            // null.
            ARStep.WAITING_FIRST_POINT -> {
                binding.fabValidatePosition.isEnabled = true
                binding.fabBackStep.isEnabled = false
                binding.fabReset.isEnabled = false
                binding.fabTakeScreenshot.isEnabled = false

                startTransition(io.uad.lapostearlib.R.id.constraintARBeforeFirstPoint)
                // We attach the AR node to the new parent node
                lpPlaneNode?.let { node ->
                    cylinderNode?.let { cylinderNode ->
                        cylinderNode.parent = node
                        cylinderNode.startDrawing()
                    }
                }
            }
            // CUBE uses the 3D drawing layout and RECTANGLE the 2D one; any other type keeps the
            // current constraint set.
            ARStep.DRAWING -> {
                binding.ivChoiceTypeButtonImage.setImageResource(currentConstructionType.icons.normalState)

                binding.fabValidatePosition.isEnabled = true
                binding.fabBackStep.isEnabled = true
                binding.fabReset.isEnabled = true
                binding.fabTakeScreenshot.isEnabled = true

                when (currentConstructionType) {
                    LpConstructionType.CUBE -> startTransition(io.uad.lapostearlib.R.id.constraintARDrawing3d)
                    LpConstructionType.RECTANGLE -> startTransition(io.uad.lapostearlib.R.id.constraintARDrawing)
                    else -> {}
                }
            }
            // Locks validation and swaps the icon to the validate drawable, then refreshes the
            // measurement card for the finished shape.
            ARStep.FINISHED -> {
                binding.fabValidatePosition.isEnabled = false
                binding.ivChoiceTypeButtonImage.setImageResource(io.uad.lapostearlib.R.drawable.ic_validate)

                when (currentConstructionType) {
                    LpConstructionType.CUBE -> startTransition(io.uad.lapostearlib.R.id.constraintArEndDrawing3d)
                    LpConstructionType.RECTANGLE -> startTransition(io.uad.lapostearlib.R.id.constraintArEndDrawing)
                    else -> {}
                }
                // We update the measure top
                setCylinderNodeMeasurement()
            }
            // The construction is validated before the measurement is read, so the card reflects
            // the validated state.
            ARStep.VALIDATED -> {
                cylinderNode?.validateConstruction()
                setCylinderNodeMeasurement()
                binding.ivChoiceTypeButtonImage.setImageResource(currentConstructionType.icons.highlightedState)
                when (currentConstructionType) {
                    LpConstructionType.CUBE -> startTransition(io.uad.lapostearlib.R.id.constraintARMeasureValidated3d)
                    LpConstructionType.RECTANGLE -> startTransition(io.uad.lapostearlib.R.id.constraintARMeasureValidated)
                    else -> {}
                }
            }
        }
    }

    /**
     * Leaving SELECT_PLANE freezes and hides the plane before advancing; every other step advances
     * directly.
     */
    private fun finishARStep() {
        // Some actions can be done before we continue to the next step
        when (State.step) {
            ARStep.SELECT_PLANE -> {
                lpPlaneNode?.fixAndHide()
            }
            else -> {}
        }
        startARNextStep()

    }

    /**
     * Clears the current construction and, with resetPlane, drops the floor so calibration
     * restarts. AR types rebuild the cylinder and restart the flow, RULER stops AR and shows the
     * ruler, and any other type only updates the icon.
     */
    override fun reset(constructionType: LpConstructionType, resetPlane: Boolean) {
        cylinderNode?.clear()

        if (resetPlane) {
            lpPlaneNode?.clear()
            floorAnchorNode?.parent = null
            lpPlaneNode = null
            floorAnchorNode = null
        }

        if (constructionType.useAr) {
            // We re-init our AR cylinder
            initARCylinder(constructionType)
            // We re-start the AR experience
            startARExperience()
        } else if (constructionType == LpConstructionType.RULER) {
            currentConstructionType = constructionType
            startTransition(io.uad.lapostearlib.R.id.showRuler)
            startARStep(ARStep.STOPPED)
        }
        binding.ivChoiceTypeButtonImage.setImageResource(constructionType.icons.highlightedState)
    }

    /**
     * Returns true without acting while the screenshot background is shown. It returns false for
     * STOPPED, CALIBRATION and SELECT_PLANE, where nothing is cancelled here, and true after
     * undoing a step in every other case.
     */
    override fun cancelPreviousStep(): Boolean {
        if (binding.vScreenShotBg.visibility == View.VISIBLE) {
            return true
        }

        var canCancel = true
        when (State.step) {
            ARStep.STOPPED,
            ARStep.CALIBRATION,
            ARStep.SELECT_PLANE -> {
                canCancel = false
            }
            ARStep.WAITING_FIRST_POINT -> {
                // Rebuilds the cylinder while keeping the plane, so the flow returns to
                // WAITING_FIRST_POINT.
                reset(currentConstructionType, false)
            }
            ARStep.DRAWING -> {
                // Only these node states have a last step to undo; any other state leaves the node
                // untouched.
                when (cylinderNode?.state) {
                    LpCylinderNode.LpCylinderNodeState.DRAWING_BASE,
                    LpCylinderNode.LpCylinderNodeState.LEVELING,
                    LpCylinderNode.LpCylinderNodeState.FINISHED -> {
                        cylinderNode?.cancelLastStep()
                    }
                    else -> {

                    }
                }

                // We detect if we didn't start any construction. In that case, we want to reset our construction completely
                if (cylinderNode?.baseNode?.vertexNodes?.isEmpty() == true) {
                    // With no vertex placed after the undo, the whole construction restarts from
                    // the first point instead of staying in DRAWING.
                    reset(currentConstructionType, false)
                }
            }
            ARStep.FINISHED -> {
                // The step goes back to DRAWING first so the layout matches, then the node removes
                // its last action.
                startARStep(ARStep.DRAWING)
                cylinderNode?.cancelLastStep()
            }
            ARStep.VALIDATED -> {
                // Invalidated before returning to FINISHED, whose init refreshes the measurement
                // of the now-unvalidated construction.
                cylinderNode?.invalidateConstruction()
                startARStep(ARStep.FINISHED)
            }
        }
        return canCancel
    }

    /**
     * On the first press the step moves from WAITING_FIRST_POINT to the next step before
     * validatePosition, so one click both leaves the waiting step and places the point.
     */
    override fun onAddButtonClick() {
        if (State.step == ARStep.WAITING_FIRST_POINT) {
            // We just leave the confirm first point step
            startARNextStep()
        }
        cylinderNode?.validatePosition()
    }

    /**
     * We apply a simple texture to AR planes detected
     */
    private fun initARPlaneTexture(context: Context, planeRenderer: PlaneRenderer) {
        // REPEAT wrapping makes the texture tile across large planes; nearest-mipmap filtering
        // picks texels without blending.
        val sampler = Texture.Sampler.builder()
            .setMinFilter(Texture.Sampler.MinFilter.NEAREST_MIPMAP_NEAREST)
            .setWrapMode(Texture.Sampler.WrapMode.REPEAT)
            .build()

        val texture = Texture.builder()
            .setSource(context, io.uad.lapostearlib.R.drawable.nativ_plane_img)
            .setSampler(sampler)
            .build()

        // Both the texture and the plane material load asynchronously, so the material is updated
        // only once both futures have completed.
        texture.thenAccept {
            planeRenderer.material.thenAccept { material: Material ->
                material.apply {
                    setTexture("texture", it)
                    setFloat3(
                        "color", Color(0.0f, 0.76f, 0.3f, 0.0f)
                    )
                }
            }
        }

        // We do not display shadows on the planes
        planeRenderer.isShadowReceiver = false
    }

    /**
     * The first supported camera config matching the filter is applied. If the session or the list
     * is null, the !! throws, and the try in initArFragment then finishes the activity.
     */
    private fun initARSceneView(arSceneView: ArSceneView) {
        // Getting configuration we want to use in the AR session
        val filter = CameraConfigFilter(arSceneView.session)

        // Choose the desired camera config according to the filter and update the session.
        val cameraConfigs = arSceneView.session?.getSupportedCameraConfigs(filter)

        arSceneView.session?.cameraConfig = cameraConfigs!!.first()

        // Update session config
        editArSessionConfig { config: Config ->
            config.planeFindingMode = Config.PlaneFindingMode.DISABLED
            // Plane finding stays disabled here, together with light and face estimation; it is
            // enabled only when the CALIBRATION step starts.
            config.lightEstimationMode = Config.LightEstimationMode.DISABLED
            config.augmentedFaceMode = Config.AugmentedFaceMode.DISABLED
            config
        }
    }

    /**
     * Initializes ARNode things, such as touch listeners
     */
    private fun initARNodeTouch(arFragment: ArFragment) {
        // The peek listener sees every touch event before the scene handles it; only SELECT_PLANE
        // reacts, and the other steps ignore touches here.
        arFragment.arSceneView.scene.apply {
            // A listener called for every touch event dispatched to the scene
            this.addOnPeekTouchListener { _, motionEvent ->
                when (State.step) {
                    ARStep.SELECT_PLANE -> {
                        onTouchARStepPlaneDetection(arFragment.arSceneView.scene, motionEvent)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * We add an on update listener to handle changes
     */
    private fun initARFrameChangeListener(arSceneView: ArSceneView) {
        // Runs once per rendered frame; what it does depends on the current step.
        arSceneView.scene.addOnUpdateListener {
            when (State.step) {
                // Repeats every frame while stopped, so any plane node recreated in the meantime
                // is dropped again.
                ARStep.STOPPED -> {
                    lpPlaneNode?.parent = null
                    lpPlaneNode = null
                }
                ARStep.CALIBRATION,
                ARStep.SELECT_PLANE -> {
                    // Hit tests run only while the camera is tracking; otherwise the floor nodes
                    // are left as they are for that frame.
                    if (arSceneView.arFrame?.camera?.trackingState == TrackingState.TRACKING) {
                        // In CALIBRATION step, we detect planes and automatically set the FIRST detected plane as the floor
                        arSceneView.arFrame?.hitTest(
                            arSceneView.scene.view.width.div(2f),
                            arSceneView.scene.view.height.div(2f)
                        )
                            ?.firstOrNull { it.trackable is Plane }
                            ?.apply {
                                try {
                                    // A new anchor is made from the first plane hit under the
                                    // screen centre on every tracking frame. The old one is
                                    // detached so only one floor anchor exists, and the plane node
                                    // follows the centre of the screen.
                                    val anchor: Anchor = createAnchor()

                                    floorAnchorNode?.anchor?.detach()
                                    floorAnchorNode = AnchorNode(anchor).also {
                                        it.parent = arSceneView.scene
                                    }
                                    floorAnchorNode?.let {
                                        // We remove the node from its previous parent
                                        lpPlaneNode?.parent = null
                                        // We attach the AR node to the new parent node
                                        if (lpPlaneNode == null) {
                                            // The plane node is created once and then reparented
                                            // onto each new anchor node.
                                            lpPlaneNode = LpPlaneNode(requireContext()).also { node ->
                                                node.parent = it
                                                UALog.d("planeDetector", "floorNode")
                                            }
                                        } else {
                                            lpPlaneNode?.parent = it
                                        }

                                        // This callback runs on every frame, so the flag makes
                                        // sure only one delayed advance is scheduled per
                                        // calibration. The 500 ms delay leaves the plane node
                                        // shown before the UI moves on, and startARNextStep then
                                        // runs on the main thread, only if still in CALIBRATION.
                                        if (State.step == ARStep.CALIBRATION && stepCalibrationIsAlreadyFinished.not()) {
                                            stepCalibrationIsAlreadyFinished = true
                                            Timer().schedule(object : TimerTask() {
                                                override fun run() {
                                                    arSceneView.post {
                                                        if (State.step == ARStep.CALIBRATION) {
                                                            startARNextStep()
                                                        }
                                                    }
                                                }
                                            }, 500)
                                        }
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            } ?: run {
                            // With no plane under the centre, the plane node is dropped but
                            // floorAnchorNode is kept; in SELECT_PLANE a touch then finds no
                            // LpPlaneNode to confirm.
                            UALog.d("planeDetector", "no floor detected")
                            lpPlaneNode?.parent = null
                            lpPlaneNode = null
                        }
                    }
                }
                ARStep.WAITING_FIRST_POINT,
                ARStep.DRAWING -> {
                    // Keeps the cylinder tracking the camera each frame. When the node reports
                    // FINISHED, the step advances, which leaves this branch, so the advance
                    // happens once.
                    cylinderNode?.updateScreenPosition()
                    if (cylinderNode?.state == LpCylinderNode.LpCylinderNodeState.FINISHED) {
                        startARNextStep()
                    }
                    setCylinderNodeMeasurement()
                }
                else -> {

                }
            }
        }
    }

    /**
     * The card is updated only for a polygon measurement on a rectangle base; other combinations
     * leave it unchanged.
     */
    private fun setCylinderNodeMeasurement() {
        cylinderNode?.let {
            val measurement = it.measurement.lpBaseMeasurement
            if (measurement is LpPolygonMeasurement && it.baseNode is LpRectangleNode) {
                updateRectangleBaseMeasurementCard(
                    cylinderMeasurement = it.measurement,
                    lpBaseMeasurement = measurement,
                    currentConstructionState = it.state,
                    currentConstructionType = currentConstructionType
                )
            }
        }
    }

    private fun onTouchARStepPlaneDetection(scene: Scene, motionEvent: MotionEvent) {
        // Any touch event whose hits include the plane node confirms the plane and advances the
        // step.
        scene.hitTestAll(motionEvent).firstOrNull { it.node is LpPlaneNode }?.also {
            finishARStep()
        }
    }


    /**
     * We edit ar session config.
     */
    private fun editArSessionConfig(updateConfig: (config: Config) -> Config) {
        // Does nothing when no session exists yet. Otherwise it reads the current config, lets the
        // caller change it, and reconfigures the session with the result.
        arFragment?.arSceneView?.session?.also { session ->
            val config = session.config // Retrieve current config
            val updatedConfig = updateConfig.invoke(config) // Update config as requested
            session.configure(updatedConfig)
        }
    }
}
