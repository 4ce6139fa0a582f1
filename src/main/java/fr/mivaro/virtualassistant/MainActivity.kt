/*
 * Hosts a React Native app, running on the Hermes engine, inside a plain activity. It builds an
 * ARData configuration from the intent extras and hands it to JavaScript through ARModulePackage.
 * onCreate first sets up SoLoader, then registers a token delegate and an event callback, builds
 * the ReactInstanceManager and starts the "apppartumbrella" component in a ReactRootView. Later
 * lifecycle, back, activity-result and permission callbacks are forwarded to that manager or to
 * the stored listener, so they rely on onCreate having built it.
 */
package fr.mivaro.virtualassistant

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.PackageList
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.soloader.SoLoader

import fr.mivaro.virtualassistant.base.ARModulePackage
import fr.mivaro.virtualassistant.configuration.ARBasile
import fr.mivaro.virtualassistant.configuration.ARConfig
import fr.mivaro.virtualassistant.configuration.ARConfigData
import fr.mivaro.virtualassistant.configuration.ARData
import fr.mivaro.virtualassistant.configuration.ARExtraData
import fr.mivaro.virtualassistant.configuration.ARUser
import fr.mivaro.virtualassistant.events.AREventHandlingManager
import fr.mivaro.virtualassistant.mcv3.ARMCv3Delegate
import fr.mivaro.virtualassistant.mcv3.ARMCv3Manager

class MainActivity: AppCompatActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {
  private var mReactInstanceManager:  ReactInstanceManager? = null
  private var mReactRootView: ReactRootView? = null

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Forwards the result to React first so native modules waiting on it receive it; nothing is
    // forwarded while the manager is null.
    Log.i("virtualassistant", "arguments = " + requestCode.toString() + " " + resultCode.toString() + data.toString())
    mReactInstanceManager?.onActivityResult(this, requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Native libraries have to be loadable before the React root view or the Hermes executor is
    // created.
    SoLoader.init(this, false)
    mReactRootView = ReactRootView(this)
    val arguments = this.intent.extras
    Log.i("virtualassistant", "arguments = " + this.intent.extras.toString())

    // Every field falls back when the extras are null or the key is missing. With no extras,
    // orderId is null, isUserConnected false, sitename "", canal "botform", env 1, buildType 1 and
    // initialIntent "".
    val data = ARExtraData(
      orderId = arguments?.getString("orderId")
    )
    val user = ARUser(
      isUserConnected = arguments?.getBoolean("isUserConnected", false) ?: false
    )
    val config = ARConfigData(
      sitename = arguments?.getString("sitename", "") ?: "",
      reaSite = arguments?.getBoolean("desktop", false) ?: false
    )
    val configuration = ARConfig(
      user = user,
      config = config,
      canal = arguments?.getString("canal", "botform") ?: "botform",
      env = arguments?.getInt("env", 1) ?: 1,
      buildType = arguments?.getInt("buildType", 1) ?: 1,
      initialIntent = arguments?.getString("initialIntent", ""),
      basile = ARBasile(
        idPackage = arguments?.getString("idParcel", "")
      )
    )
    val arData = ARData(
      extra = data,
      configuration = configuration
    )
    Log.i("virtualassistant", "arData from args = " + arData.toString())

    ARMCv3Manager.getInstance().setARMCv3Delegate(
      object : ARMCv3Delegate {
        // Always reports failure with no token, so any request for an access token through this
        // delegate gets (false, null).
        override fun getAccessToken(callback: (Boolean, String?) -> Unit) {
          callback(false, null)
        }
      }
    )

    AREventHandlingManager.getInstance().registerCallback {
      Log.d("TAG", "AREventHandlingManager: event: $it ")
      // An event with code 1 closes this screen; a null event or any other code is only logged.
      if (it?.code == 1) {
        finish()
      }
    }

    val application = application
    val packages: MutableList<ReactPackage> = PackageList(application).packages


    // Adds the ARData package after the autolinked packages so the JavaScript side can read the
    // configuration built above.
    packages.add(ARModulePackage(arData))



    mReactInstanceManager = ReactInstanceManager.builder()
      .setApplication(application)
      .setCurrentActivity(this)
      .setBundleAssetName("com.laposte.av.front.android.bundle")
      .setJSMainModulePath("index.js")
      .addPackages(packages)
      .setUseDeveloperSupport((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
      .setInitialLifecycleState(LifecycleState.RESUMED)
      .setJavaScriptExecutorFactory(HermesExecutorFactory()).build()


    val initialProps = Bundle()

    setContentView(mReactRootView)
    mReactRootView!!.startReactApplication(mReactInstanceManager, "apppartumbrella", initialProps)
    setContentView(mReactRootView)
  }

  /**
   * Called by React when JavaScript does not handle back, so it falls through to the activity's
   * default back behaviour.
   */
  override fun invokeDefaultOnBackPressed() {
    super.onBackPressed()
  }

  override fun onPause() {
    super.onPause()
    mReactInstanceManager?.onHostPause(this)
  }

  override fun onResume() {
    super.onResume()
    mReactInstanceManager?.onHostResume(this, this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Tells React the host is gone before detaching the root view from the instance.
    mReactInstanceManager?.onHostDestroy(this)
    mReactRootView?.unmountReactApplication()
  }


  /**
   * Holds one listener at a time; a newer request replaces it, and it is not cleared after a
   * result.
   */
  private var permissionListener: PermissionListener? = null

  /**
   * Keeps the listener for onRequestPermissionsResult and forwards non-null permissions to the
   * activity's two-argument request; with null permissions nothing is requested.
   */
  override fun requestPermissions(permissions: Array<out String>?, requestCode: Int, listener: PermissionListener?) {
    permissionListener = listener;
    if (permissions != null) {
      requestPermissions(permissions, requestCode);
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // The stored listener gets the results before the activity's own handling.
    if (permissionListener != null) {
      permissionListener!!.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

}
