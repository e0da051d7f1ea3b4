// Stand-in for the Getui push SDK's broadcast constants, which no registry serves: the extra that carries the
// command of the SDK's broadcast to the app, and the two commands the app's receiver handles.
package com.igexin.sdk;

public class PushConsts {
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
}
