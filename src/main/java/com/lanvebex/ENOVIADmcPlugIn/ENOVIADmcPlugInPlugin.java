/*
 * Eclipse UI plugin activator that connects the workbench to a server bridge and holds the shared
 * instance that getDefault returns. start points the RPC layer at the server installation path,
 * creates the license manager and the shared thread pool, and keeps the application proxy only if
 * the license manager starts; otherwise it shows an error dialog. initAndGetENOVIADmcAddin is
 * called after start and builds the ENOVIA addin once: it requests a license, creates the server
 * instance, runs an environment script, then links the addin to the application process and the
 * first workbench window. stop destroys whatever addin and license manager exist.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.RPC.CATRPCPseudoCom;
import com.lanvebex.ServerBridge.CATICAALicenseManager;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catvbteclipse.CAAProjectsPlugin;
import com.lanvebex.catvbteclipse.CAASequencedThreadPool;
import com.lanvebex.catvbteclipse.IApplicationProxy;
import com.lanvebex.catvbtjbase.CATVBTMsg;
import com.lanvebex.catvbtjbase.CATVBTPluginUtilities;
import com.lanvebex.catvbtjbase.CATVBTTrace;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class ENOVIADmcPlugInPlugin extends AbstractUIPlugin {
	//The shared instance.
	private static ENOVIADmcPlugInPlugin plugin;
	//Resource bundle.
	private ResourceBundle resourceBundle;

	
	/**
	 * Created and cached by initAndGetENOVIADmcAddin; stays null until both the license request
	 * and the server instance creation succeed.
	 */
	private ENOVIADmcAddin _ENOVIADmcAddin;
 	private IApplicationProxy _application =null ;
    /**
     * Set to null when CreateInstance fails in start, which makes initAndGetENOVIADmcAddin return
     * the still-null addin without requesting a license.
     */
    private CATICAALicenseManager _lm;

	/**
	 * Static and created only while null, so a later start keeps the same pool;
	 * ENOVIADmcPublishMetadata queues its commands here.
	 */
	public static CAASequencedThreadPool _threadpool = null;
	
	static  CATIMonitor _mon = null;
	
	public CATVBTTrace _trace = null;

	/**
	 * The constructor.
	 */
	public ENOVIADmcPlugInPlugin() {
		super();
		plugin = this;
		try {
			// The bundle loaded here is replaced by another bundle in start.
			resourceBundle= ResourceBundle.getBundle("com.lanvebex.ENOVIADmcPlugIn.ENOVIADmcPlugInPlugin.ENOVIADmcPlugInPluginResources");
		} catch(MissingResourceException x) {
			resourceBundle = null;
		}
	}
		
	public void start(BundleContext context) throws Exception {
		super.start(context);

	    CATRPCPseudoCom.setComRoot(CATVBTPluginUtilities.getServerInstallationPath().getFile());
	    System.out.println("ComRoot=" + CATVBTPluginUtilities.getServerInstallationPath().getFile());
	    
		_lm = new CATICAALicenseManager();
		if(_threadpool == null) 
			_threadpool = new CAASequencedThreadPool();

		// A result of -1 means the server side could not be initialised.
		if(_lm.CreateInstance() == -1) {
			System.out.println("Initialization Of Server failed: CATICAALicenseManager.CreateInstance");
			_lm = null;

    		Status myStatus = new Status(IStatus.ERROR,"CAAV5Plugin",1,CATVBTMsg.get("CAAServerError.InitFail"),null);
    		ErrorDialog theError = new ErrorDialog(null,CATVBTMsg.get("CAAServerError.title"),CATVBTMsg.get("CAAServerError.InitFail"),myStatus,IStatus.ERROR);
    		theError.open();	
		}
		else
			_application = CAAProjectsPlugin.getDefault().getApplicationProxy();

       _trace = new  CATVBTTrace();

       _trace.enableTracing();
 	   // _mon is assigned only here, so initAndGetENOVIADmcAddin, which traces through it, depends
 	   // on start having run first.
 	   _mon = CATMonitorManager.get("CATVBTToolsPlugin");
	   if(_mon.isTracing(1))
		   _mon.traceText("Startup plugin " + "EclipsePlugin");

		try {
			// Overwrites the bundle from the constructor, so from now on getResourceString looks
			// keys up in this bundle.
			resourceBundle= ResourceBundle.getBundle("com.lanvebex.EclipsePlugin.EclipsePluginResources");
		} catch(MissingResourceException x) {
			resourceBundle = null;
		}

	}

    public void stop(BundleContext context) throws Exception {
        super.stop(context);
		// The null checks cover an addin that was never created and a license manager that failed
		// in start.
		if(_ENOVIADmcAddin != null)
			_ENOVIADmcAddin.DestroyInstance();
		if(_lm != null)
    	    _lm.DestroyInstance();
     }

	/**
	 * Returns the shared instance.
	 */
	public static ENOVIADmcPlugInPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		// Relies on the shared instance set in the constructor.
		ResourceBundle bundle = ENOVIADmcPlugInPlugin.getDefault().getResourceBundle();
		try {
			// Example: getResourceString("x") returns "x" when the bundle is null, and also when
			// the bundle has no key "x".
			return (bundle!=null) ? bundle.getString(key) : key;
		} catch(MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
		
	public ENOVIADmcAddin initAndGetENOVIADmcAddin() {
			
			// If an addin already exists or the license manager is null, the whole block is
			// skipped and the current value is returned, which may be null.
			if(_ENOVIADmcAddin == null && _lm != null ){
			Integer Product = new Integer(3);
			Integer ShowLicenser = new Integer(1);
			if(_mon.isTracing(10))
	        	 _mon.traceText("Initialisation of Licence");
			
			// Any nonzero result counts as failure; the addin stays null, so the next call
			// requests the license again.
			if(_lm.RequestLicense(_application.GetPseudoProcessId(), _application, Product,ShowLicenser) != 0 )
			{
	        	 if(_mon.isTracing(10))
		        	 _mon.traceText("Initialisation of Licence failed");
				_ENOVIADmcAddin = null;

	    		Status myStatus = new Status(IStatus.ERROR,"CAAV5Plugin",1,CATVBTMsg.get("CAAServerError.InitFail"),null);
	    		ErrorDialog theError = new ErrorDialog(null,CATVBTMsg.get("CAAServerError.title"),CATVBTMsg.get("CAAServerError.NoDMCLicense"),myStatus,IStatus.ERROR);
	    		theError.open();				
				return null;
			}
			
			_ENOVIADmcAddin = new ENOVIADmcAddin("ENOVIA");
        	 if(_mon.isTracing(10))
	        	 _mon.traceText("Try to create instance in server");
			// On failure the reference is dropped, so the next call repeats the whole sequence,
			// including the license request.
			if(_ENOVIADmcAddin.CreateInstance() == -1)
	       	 {
        	 if(_mon.isTracing(10))
	        	 _mon.traceText("Initialisation of ENOVIAAddin failed");
	    		_ENOVIADmcAddin = null;

	    		Status myStatus = new Status(IStatus.ERROR,"CAAV5Plugin",1,CATVBTMsg.get("CAAServerError.InitFail"),null);
	    		ErrorDialog theError = new ErrorDialog(null,CATVBTMsg.get("CAAServerError.title"),CATVBTMsg.get("CAAServerError.NoDMCValideFile"),myStatus,IStatus.ERROR);
	    		theError.open();	
	    		return null;
	    	}
        	// Runs the environment batch file from the server installation and waits for it to
        	// exit; any exception, such as a missing file, is only traced, and setup goes on.
        	try
	       	 {
        	 if(_mon.isTracing(10))
    	        	 _mon.traceText("Dump Eclipse Environment");
        		URL InstallPath =  CATVBTPluginUtilities.getServerInstallationPath();
    	        URL WSADEnvURL = new URL(InstallPath, "resources/CATVBTServer/CATVBTWSADEnv.bat");
    	        String[] WSADEnvCmd = new String[1];
    	        // Platform.resolve turns the plugin-relative URL into a local file URL, so getFile
    	        // gives a path that exec can run.
    	        WSADEnvCmd[0] = Platform.resolve(WSADEnvURL).getFile();
    	        Process WSADEnvProc = Runtime.getRuntime().exec(WSADEnvCmd,null);

    	         WSADEnvProc.waitFor();
	        } catch(Exception e){ 
	        	if(_mon.isTracing(10))
		        	 _mon.traceText (e.toString());
	        }
			_ENOVIADmcAddin.SetApplicationProcess(_application.GetPseudoProcessId());
			_ENOVIADmcAddin.SetApplication(_application);
			// Needs at least one open workbench window; the shell handle of the first one is
			// passed to the addin.
			_ENOVIADmcAddin.SetEclipseWindow(getWorkbench().getWorkbenchWindows()[0].getShell().handle);
			
		}
		return _ENOVIADmcAddin;
	}
	
	public ENOVIADmcAddin getENOVIADmcAddin()
	{
		return _ENOVIADmcAddin;
	}
	
	public IApplicationProxy getApplicationProxy()
	{
		return _application;
	}
	
}
