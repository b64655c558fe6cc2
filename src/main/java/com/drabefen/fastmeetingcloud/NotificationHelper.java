/*
 * Builds and posts high-priority app notifications whose tap brings the app task to the front.
 * Both builders first register a notification channel on API 26 and later, then point the content
 * intent at a launcher-style intent. buildNotification returns an ongoing notification for the
 * caller to post, while showNotification posts a dismissable one itself under id 106, the same id
 * that cancelNotification removes.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

public class NotificationHelper {

    public static Notification buildNotification(Context context, int iconId, int smallIconResource, String title, String content) {
        Notification.Builder builder = new Notification.Builder(context);
        setChannel(context, builder);
        // The tap target is the passed activity, which comes back to the front; from a service it
        // is the app's launcher screen.
        Intent intent = new Intent(context, context.getClass());// 点击可以返回已切换到
        if (!(context instanceof Activity)) {
            intent.setComponent(context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent());
        }
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed when context is not an activity; REORDER_TO_FRONT brings an existing
        // instance forward rather than starting a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT means that equal intents from both builders
        // share one PendingIntent, whose extras are refreshed on each build.
        return builder.setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIconResource)//status bar icon
                .setOngoing(true)//点击完状态栏消息不会消失
                .setDefaults(Notification.DEFAULT_SOUND)// 设置提示音
                .setPriority(Notification.PRIORITY_MAX)// 设置该通知优先级
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))// notification bar icon
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))//点击状态栏的通知后跳转页面
                .build();
    }

    public static void showNotification(Context context, int iconId, int smallIconResource, String title, String content) {

        Notification.Builder builder = new Notification.Builder(context);
        setChannel(context, builder);

        // Unlike buildNotification there is no launcher fallback: the intent always names the
        // context's own class, so callers need to pass an activity context.
        Intent intent = new Intent(context, context.getClass());// 点击可以返回已切换到
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Notification notification = builder.setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIconResource)//status bar icon
                .setAutoCancel(true)// 点击完通知栏后该通知消失
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)// 设置提示音
                .setPriority(Notification.PRIORITY_MAX)// 设置该通知优先级
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))// notification bar icon
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))//点击状态栏的通知后跳转页面
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 106 is the id shared with cancelNotification; posting again replaces the earlier
        // notification instead of adding a second one.
        notificationManager.notify(106, notification);
    }

    private static void setChannel(Context context, Notification.Builder builder) {
        // Before API 26 the builder has no channel id, and priority alone sets importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.drabefen.fastmeetingcloud.share.screen",
                    "FastMeetingCloud", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Re-creating a channel with the same id keeps the user's settings for it, so this
            // step runs on every build.
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("com.drabefen.fastmeetingcloud.share.screen");
        }
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only the notification posted under id 106; one from buildNotification is removed
        // here only if its caller posted it with that id.
        notificationManager.cancel(106);
    }
}
