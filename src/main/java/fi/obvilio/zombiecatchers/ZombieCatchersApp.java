/*
 * Starts the application by storing itself in a static field for app-wide context access, creating
 * the notification channel, starting an in-app update check, and finally calling AppInitializer.
 * On API 26 and above it builds the channel through ChannelFactory and registers it. It then
 * creates a shared UpdateComponent once under a lock on ComponentHolder, takes an UpdateManager
 * from it and requests update info for this package. The resulting Task gets a success listener
 * and a failure listener. The static one-line helpers each wrap a single framework call;
 * packageNameOf is also used by ZCNotifyWorker.
 */
package fi.obvilio.zombiecatchers;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import unnamed.AppInitializer;
import unnamed.ChannelFactory;
import unnamed.ComponentHolder;
import unnamed.ContextModule;
import unnamed.InstallErrorException;
import unnamed.InstanceProvider;
import unnamed.PlayCoreLogger;
import unnamed.RemoteTask;
import unnamed.ServiceClient;
import unnamed.TaskFailureListener;
import unnamed.UpdateComponent;
import unnamed.UpdateManager;
import unnamed.UpdateService;
import unnamed.UpdateSuccessListener;

public class ZombieCatchersApp extends Application
{
    /**
     * Set in both the constructor and onCreate; it stays null until the framework constructs the
     * application.
     */
    public static ZombieCatchersApp instance = null;

    public ZombieCatchersApp()
    {
        ZombieCatchersApp.instance = this;
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        ZombieCatchersApp.instance = this;

        int sdk_int = Build.VERSION.SDK_INT;

        // Notification channels exist only from API 26 (O), so older versions skip this block.
        if (sdk_int >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = ChannelFactory.createChannel();
            ChannelFactory.configureChannel(notificationChannel);

            NotificationManager notificationManager = (NotificationManager) ZombieCatchersApp.getSystemServiceOf(this, NotificationManager.class);
            // getSystemService can return null, in which case channel registration is skipped
            // instead of crashing.
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }

        if (sdk_int >= Build.VERSION_CODES.O)
        {
            Context context = getAppContextFrom(ZombieCatchersApp.instance);

            UpdateComponent component;
            // Locking on the holder class ensures the shared component is created once even when
            // several threads arrive together; later callers reuse that instance.
            synchronized (ComponentHolder.class)
            {
                if (ComponentHolder.component == null)
                {
                    Context appContext = ZombieCatchersApp.getAppContext(context);
                    // Falls back to the given context when getApplicationContext() returns null.
                    ContextModule module = new ContextModule(appContext != null ? appContext : context);
                    ComponentHolder.component = new UpdateComponent(module);
                }
                component = ComponentHolder.component;
            }

            UpdateManager manager = (UpdateManager) component.managerProvider.get();
            Task task;

            UpdateService service = manager.service;
            String packageName = ZombieCatchersApp.packageNameOf(manager.context);
            PlayCoreLogger logger = UpdateService.logger;
            ServiceClient client = service.client;
            // Without a service client the task fails at once with code -9.
            if (client == null)
            {
                Object[] args = new Object[]{-9};
                ZombieCatchersApp.getClassOf(logger);
                // The error line is written only when the "PlayCore" tag is loggable at ERROR
                // level.
                if (Log.isLoggable("PlayCore", Log.ERROR))
                {
                    Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args));
                }
                task = Tasks.forException(new InstallErrorException(-9));
            } else
            {
                logger.log("requestUpdateInfo(%s)", new Object[]{packageName});
                // The same TaskCompletionSource is handed to both RemoteTask frames, and its Task
                // is the one that receives the listeners below.
                TaskCompletionSource parent = new TaskCompletionSource();
                RemoteTask requestFrame = new RemoteTask(service, parent, packageName, parent);
                RemoteTask clientFrame = new RemoteTask(client, parent, parent, requestFrame);
                // Posting runs clientFrame on the client's handler thread, so onCreate continues
                // without waiting for the request.
                post(client.getHandler(), clientFrame);
                task = getTask(parent);
            }
            // Listeners are attached in both branches, so the immediate -9 failure also reaches
            // TaskFailureListener.
            addOnFailureListener(addOnSuccessListener(task, new UpdateSuccessListener()), new TaskFailureListener(1));
        }

        // Runs on every API level, after the channel and update steps on API 26 and above.
        AppInitializer.init(this);
    }

    public static Context getContext()
    {
        // Throws NullPointerException if called before the application object exists.
        return instance.getApplicationContext();
    }

    public static Context getAppContext(Context self)
    {
        return self.getApplicationContext();
    }

    public static void log(PlayCoreLogger logger, String format, Object[] args) {
        logger.log(format, args);
    }
    public static Handler handlerOf(ServiceClient client) {
        return client.getHandler();
    }
    public static Task addOnSuccessListener(Task task, OnSuccessListener listener) {
        return task.addOnSuccessListener(listener);
    }
    public static Task addOnFailureListener(Task task, OnFailureListener listener) {
        return task.addOnFailureListener(listener);
    }
    public static Class getClassOf(Object obj) {
        return obj.getClass();
    }
    public static Context getAppContextFrom(Context context) {
        return getAppContext(context);
    }
    public static String packageNameOf(Context context) {
        return context.getPackageName();
    }
    public static Object getSystemServiceOf(Context context, Class aClass) {
        return context.getSystemService(aClass);
    }
    public static boolean post(Handler handler, Runnable runnable) {
        // Handler.post returns false when the runnable could not be queued, for example when the
        // handler's looper is exiting.
        return handler.post(runnable);
    }
    public static Task getTask(TaskCompletionSource source) {
        return source.getTask();
    }
    /**
     * The cast throws ClassCastException for any other Application type.
     */
    public static void callSuperOnCreate(Application application) {
        ((ZombieCatchersApp) application).superOnCreate();
    }
    public static Object getValue(InstanceProvider provider) {
        return provider.get();
    }

    /**
     * Lets static code run Application.onCreate without this class's override, which skips channel
     * creation, the update request and AppInitializer.
     */
    private void superOnCreate() {
        super.onCreate();
    }
}
