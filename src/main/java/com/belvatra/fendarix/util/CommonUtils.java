/*
 * Static helpers for the app. They cover the device model, foreground checks, status-bar
 * notifications and toasts, and a network check that hands its warning to NetworkToastTask on a
 * new thread. Other helpers read the stored school and SMS-registration values from
 * SharedPreferences, format date strings, and check phone numbers. The rest produce MD5 hex, make
 * rounded bitmaps, and rewrite img tags in rich text. showProgressDialog and dismissProgressDialog
 * share one static dialog field, so they work as a pair.
 */
package com.belvatra.fendarix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.ChangeSchoolActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.activity.RegisterPhoneActivity;

import java.io.File;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 * 
 *
 */
public class CommonUtils
{
    /**
     * 获取手机型号
     */
    public static String getPhoneModel(Context context)
    {
        // 获取电话管理器
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取手机型号
        String model = Build.MODEL;
        // 检查是否取到手机型号
        if (TextUtils.isEmpty(model))
        {
            // 默认的手机型号
            model = "未能取到手机型号";
        }
        // Uses Build.MODEL; when it is empty, a fixed placeholder text is returned instead.
        return model;
    }

    /**
     * 判断应用程序是否在后台
     */
    public static boolean isAppInBackground(Context context)
    {
        // 从系统服务中获取活动任务管理器
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取顶部的运行任务
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // 检查运行的任务是否为空
        if (!runningTaskInfos.isEmpty())
        {
            // topActivity表示活动栈顶部的ComponentName类对象
            // getPackageName()表示获取组件所在包的包名
            if (!runningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName()))
            {
                // True only when the most recent task's top activity belongs to another package.
                // An empty task list counts as foreground.
                return true;
            }
        }
        return false;
    }

    /**
     * 显示状态栏通知
     */
    public static void showNotification(Context context, String title, String contentText)
    {
        // 从系统服务中获取通知管理器
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification with the older constructor and setLatestEventInfo rather than a
        // builder. Tapping it starts MainActivity as a launcher intent.
        Notification notification = new Notification(R.drawable.ic_launcher, "通知", System.currentTimeMillis());
        // 设置点击状态栏中消息时的响应事件
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, MainActivity.class);
        // 设置启动标志
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The isNotification extra lets the started activity tell that it came from this
        // notification.
        intent.putExtra("isNotification", true);
        // 将进程意图封装进程挂起意图
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // 设置通知内容信息
        notification.setLatestEventInfo(context.getApplicationContext(), title, contentText, pi);
        // Assigning flags replaces any others, leaving only auto-cancel, so a tap removes the
        // notification. Because notify always uses id 0, each new call replaces the previous
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        //声音
        notification.defaults = Notification.DEFAULT_SOUND;
        // 显示状态栏通知
        notificationManager.notify(0, notification);

    }

    /**
     * 显示气泡通知
     */
    public static void showToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断网络是否可用，可用返回true，不可用时提示
     */
    public static boolean isNetworkAvailable(Context context)
    {
        // The same as checkNetworkAvailable with the toast always enabled.
        return checkNetworkAvailable(context, true);
    }

    /**
     * 检查网络是否可用
     */
    public static boolean checkNetworkAvailable(Context context, boolean showToast)
    {
        // Returns true only when an active network exists and reports itself available. Otherwise
        // a NetworkToastTask thread is started, even when showToast is false. The method returns
        // at once, without waiting for the toast.
        boolean isAvailable = false;
        // 获取连接管理器
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前的网络状态
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable())
        {
            isAvailable = true;
        }
        else
        {
            // 启动线程提示网络不可用
            new Thread(new NetworkToastTask(showToast, context)).start();
        }

        return isAvailable;
    }

    // 加载进度对话框
    private static ProgressDialog progressDialog;

    /**
     * 显示对话框
     */
    public static void showProgressDialog(Activity thisActivity)
    {
        // A dialog is created only when none is held, so a call while one is held does nothing,
        // even from another activity. If the activity is finishing, nothing is shown or kept.
        // Exceptions are swallowed.
        try
        {
            // 检查对话框是否不存在
            if (progressDialog == null)
            {
                progressDialog = new ProgressDialog(thisActivity);
                // 设置对话框信息
                progressDialog.setMessage("正在加载...");
                // 设置对话框不可取消
                progressDialog.setCancelable(false);
                // 检查活动是否不在结束中
                if (!thisActivity.isFinishing())
                {
                    // 显示进度条对话框
                    progressDialog.show();
                }
                else
                {
                    // 未显示的对话框不保留，下次调用时重新创建
                    progressDialog = null;
                }
            }

        }
        catch (Exception e)
        {
        }
    }

    /**
     * 取消对话框
     */
    public static void dismissProgressDialog()
    {
        // The field is cleared only when the dialog is showing. A held dialog that is not showing
        // stays in the field and keeps showProgressDialog from creating a new one.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static String getSchoolName(Context context)
    {
        // The preference file is named by ChangeSchoolActivity.CURRENT_SCHOOL_KEY. The name
        // defaults to a fixed label, and getSchoolId defaults to an empty string.
        SharedPreferences readSchool = context.getSharedPreferences(ChangeSchoolActivity.CURRENT_SCHOOL_KEY, Context.MODE_PRIVATE);
        return readSchool.getString("schoolname", "我的学校");
    }

    public static String getSchoolId(Context context)
    {
        SharedPreferences readSchool = context.getSharedPreferences(ChangeSchoolActivity.CURRENT_SCHOOL_KEY, Context.MODE_PRIVATE);
        return readSchool.getString("schoolid", "");
    }

    /**
     * 获取当天发送短信注册的次数
     * 
     * @param context
     */
    public static int getRegisterTimes(Context context)
    {
        // The preference file is named by RegisterPhoneActivity.sendSmsTimesKey. The count
        // defaults to 0, and getRegisterDate's stored date defaults to an empty string.
        SharedPreferences readReg = context.getSharedPreferences(RegisterPhoneActivity.sendSmsTimesKey, Context.MODE_PRIVATE);
        return readReg.getInt("times", 0);
    }

    /**
     * 获取发送短信注册的日期
     * 
     * @param context
     */
    public static String getRegisterDate(Context context)
    {
        SharedPreferences readReg = context.getSharedPreferences(RegisterPhoneActivity.sendSmsTimesKey, Context.MODE_PRIVATE);
        return readReg.getString("date", "");
    }

    public static String getCurrentDate()
    {
        // A new formatter is made on each call, with the default locale and time zone.
        // getCurrentDateTime does the same with the time added.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return df.format(date);
    }

    public static String getCurrentDateTime()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        return df.format(curDate);
    }

    /**
     * 验证手机号码是否合法
     */
    public static boolean isPhoneNumber(String phonenumber)
    {
        // Matches exactly 11 digits: a 1, then a digit from 1 to 9, then nine more digits. For
        // example, 13800000000 passes, but 10800000000 and 12-digit strings fail. A null argument
        // makes matcher throw.
        Pattern p = Pattern.compile("^[1][1-9][0-9]{9}$");
        Matcher m = p.matcher(phonenumber);
        return m.matches();
    }

    /**
     * MD5加密 hex编码
     */
    public static String md5Hex(byte[] source)
    {
        // Returns the 16-byte MD5 digest as 32 lowercase hex characters, high nibble first. For
        // example, a digest byte 0xA5 becomes "a5". Any exception is printed and null is returned.
        String s = null;
        // 用来将字节转换成 16 进制表示的字符
        char hexChars[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            // MD5 的计算结果是一个 128 位的长整数
            // 用字节表示就是 16 个字节
            byte tmp[] = md.digest();
            // 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16 进制需要 32 个字符
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++)
            {
                byte byte0 = tmp[i];
                // The byte becomes a sign-extended int before the shift, so the & 0xf mask is
                // needed to keep only the four high bits of the byte as an index from 0 to 15.
                str[k++] = hexChars[byte0 >>> 4 & 0xf];//取字节中高 4 位的数字转换,>>>表示无符号右移
                str[k++] = hexChars[byte0 & 0xf];//取字节中低 4 位的数字转换
            }
            // 换后的结果转换为字符串
            s = new String(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 格式化日期
     */
    public static String formatDate(String strDateTime)
    {
        final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The first 10 characters are the fallback when parsing fails. Input shorter than 10
        // characters, or null, throws before parsing is tried.
        String strDate = strDateTime.substring(0, 10);
        try
        {
            strDate = DATE_FORMAT.format(DATETIME_FORMAT.parse(strDateTime));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * 格式化日期（返回月-日）
     */
    public static String formatMonthDay(String strDateTime)
    {
        final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        final SimpleDateFormat MONTHDAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);
        Log.e("DAI", "strDateTime:" + strDateTime);
        // On a parse failure, the fallback is the first 10 characters, which still include the
        // year, not just month and day.
        String strDate = strDateTime.substring(0, 10);
        try
        {
            strDate = MONTHDAY_FORMAT.format(DATETIME_FORMAT.parse(strDateTime));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return strDate;
    }
    /**
     * 格式化日期（返回月-日 时:分）
     */
    public static String formatMonthDayTime(String strDateTime)
    {
        final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        final SimpleDateFormat MONTHDAY_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        // As in formatMonthDay, the fallback on a parse failure is the first 10 characters, with
        // no time part.
        String strDate = strDateTime.substring(0, 10);
        try
        {
            strDate = MONTHDAY_FORMAT.format(DATETIME_FORMAT.parse(strDateTime));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return strDate;
    }

    public static long parseDateTimeToMillis(String strDateTime)
    {
        Log.e("DAI", "strDateTime:" + strDateTime);
        final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Null input or text that does not match the pattern is swallowed and yields 0.
        long time = 0;
        try
        {
            time = DATETIME_FORMAT.parse(strDateTime).getTime();
        }
        catch (Exception e)
        {}

        Log.e("DAI", "time:" + time);
        return time;
    }

    /**
     * 取最小值
     */
    public static int getMinId(List<Integer> list)
    {
        // Null or empty lists give 0. Any exception from the min search, such as one from a null
        // element, is swallowed and also gives 0.
        int minId = 0;
        try
        {
            if (list != null && list.size() > 0)
            {
                minId = Collections.min(list);
            }
        }
        catch (Exception e)
        {}

        Log.e("DAI", "minId:" + minId);
        return minId;
    }

    /**
     * 获取缩略图名称
     * 
     * @param orgName
     */
    public static String toThumbnailName(String orgName)
    {
        // Inserts "_min" before the last four characters, so "photo.jpg" becomes "photo_min.jpg".
        // A name shorter than four characters throws.
        return orgName.substring(0, orgName.length() - 4) + "_min" + orgName.substring(orgName.length() - 4);
    }

    /**
     * 圆角bitmap
     * 
     * @param bitmap
     * @param scaleNum （边长除以该值即为圆角半径）
     */
    public static Bitmap roundBitmap(Bitmap bitmap, float scaleNum)
    {
        Bitmap output = null;

        try
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float roundPx;
            float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
            // The output is the top-left square whose side is the shorter dimension, with a corner
            // radius of that side divided by scaleNum. Example: 200x300 with scaleNum 2 gives a
            // 200x200 square with radius 100, which is a circle.
            if (width <= height)
            {
                roundPx = width / scaleNum;
                top = 0;
                bottom = width;
                left = 0;
                right = width;
                height = width;
                dst_left = 0;
                dst_top = 0;
                dst_right = width;
                dst_bottom = width;
            }
            else
            {
                roundPx = height / scaleNum;
                top = 0;
                bottom = height;
                left = 0;
                right = height;
                width = height;
                dst_left = 0;
                dst_top = 0;
                dst_right = height;
                dst_bottom = height;
            }

            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
            final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
            final RectF rectF = new RectF(dst);

            paint.setAntiAlias(true);

            // Clears the canvas to fully transparent, so only the painted round rectangle is
            // opaque.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps the bitmap's pixels only where the round rectangle was drawn, which
            // cuts away the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        catch (Exception e)
        {
            // On any exception, output may still be null or part-drawn.
            Log.e("DAI", "做成圆形图片时发生异常");
        }
        return output;
    }

    /**
     * 当前时间（毫秒）
     */
    public static long getCurrentMillis()
    {
        return System.currentTimeMillis();
    }

    /**
     * dp 转为像素
     */
    public static int dpToPx(Context context, int dp)
    {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, dp 3 at density
        // 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 活动详情缓存文件路径
     */
    public static String getHuoDongFileName(Context context, String huodongId)
    {
        // Both cache paths sit in the app's internal files directory, one JSON file per id.
        return new File(context.getFilesDir(), "huodong_" + huodongId + ".json").getPath();
    }

    /**
     * 活动参加者缓存文件路径
     */
    public static String getHuoDongAttendFileName(Context context, String huodongId)
    {
        return new File(context.getFilesDir(), "huodong_attend_" + huodongId + ".json").getPath();
    }

    /**
     * 圆角图片
     * 
     * @param scaleNum （边长除以该值即为圆角半径）
     */
    public static BitmapDrawable roundBitmapDrawable(Context context, Bitmap bitmap, float scaleNum)
    {
        return new BitmapDrawable(context.getResources(), roundBitmap(bitmap, scaleNum));
    }

    /**
     * 获取屏幕宽度
     * 
     * @param context
     */
    public static int getScreenWidth(Context context)
    {
        // The 480 start value and the new DisplayMetrics are overwritten, so the result is always
        // the display's widthPixels.
        int screenWidth = 480;
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        return screenWidth;
    }

    /**
     * 为进去的富文本中的图片添加max-width ：100%属性
     * 
     * @param richText
     */
    public static String addImageMaxWidth(String richText)
    {
        // Walks the text one "<img " tag at a time. The tag up to its closing ">" or "/>" gets its
        // style set to max-width 100%, or has that style added. The closing characters stay at the
        // head of the remaining text for the next pass. Any exception returns the original text.
        String result = "";
        // 转换出错时返回原始文本
        final String originalText = richText;
        try
        {
            // 循环查找html富文本的结束位置，分段替换图片属性,使图片属性生效
            String leftHtml = "";
            String rightHtml = "";
            // 依次循环html文本，直到循环完成

            int startImg;
            int endImg;
            int startStyle;

            String strImg = "";
            do
            {
                startImg = richText.indexOf("<img ");
                if (startImg < 0)
                {
                    // 表明循环完毕
                    break;
                }
                // result holds everything already rewritten, so the text before this tag is joined
                // onto it.
                leftHtml = result + richText.substring(0, startImg);

                strImg = richText.substring(startImg);
                endImg = strImg.indexOf(">");
                if (endImg < 0)
                {
                    // 图片标签没有结束符，余下文本原样保留
                    break;
                }
                // The tag runs up to its first ">"; if that slice contains "/>", the cut is made
                // before "/>" instead, and "alt=alt" is removed.
                String strImgTemp2 = richText.substring(startImg, startImg + endImg + 1);
                // 处理/>结束的字符
                if (strImgTemp2.indexOf("/>") > 0)
                {
                    endImg = strImg.indexOf("/>");
                    strImgTemp2 = strImg.substring(0, endImg);
                    strImgTemp2 = strImgTemp2.replace("alt=alt", "");
                }
                else
                {
                    // 处理>结束的字符，>留在rightHtml中
                    strImgTemp2 = strImgTemp2.substring(0, endImg);
                }
                strImg = strImgTemp2;
                // 判断类型是否存在style属性（属性名，不是属性值中的文字）
                startStyle = strImg.indexOf(" style=");

                // Example: <img src="a" style="w:1px" /> becomes <img src="a" style="max-width:
                // 100%" />. The regex replaces a double-quoted, single-quoted or unquoted value.
                if (startStyle > 0)
                {
                    rightHtml = richText.substring(startImg + endImg);
                    // 只替换style属性本身，其后的属性保留
                    result = leftHtml + strImg.replaceFirst(" style=(\"[^\"]*\"|'[^']*'|[^\\s]*)", " style=\"max-width: 100%\"");
                }
                else
                {
                    rightHtml = richText.substring(startImg + endImg);
                    // Example: <p><img src="a.png"></p> becomes <p><img src="a.png"
                    // style="max-width: 100%"></p>, because the ">" is carried over in rightHtml.
                    result = leftHtml + strImg + " style=\"max-width: 100%\"";
                }
                // rightHtml 用于下次循环查找，可避免重复计算某些文本
                richText = rightHtml;
            }
            while (startImg >= 0);

            // Appends whatever follows the last tag. If a tag had no ">", this is the whole
            // unprocessed rest, starting at that tag.
            result = result + richText;
            Log.e("DAI", "richText:" + result);

        }
        catch (Exception e)
        {
            Log.e("DAI", "富文本转换出现问题");
            result = originalText;
        }
        return result;
    }

    /**
     * 打开软键盘
     * 
     * @param context
     */
    public static void showKeyboard(Context context, View v)
    {
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 0 asks for the keyboard with no extra show options.
        inputManager.showSoftInput(v, 0);
    }

    /**
     * 关闭软键盘
     * 
     * @param context
     */
    public static void hideKeyboard(Context context, View v)
    {
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 关闭软键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
