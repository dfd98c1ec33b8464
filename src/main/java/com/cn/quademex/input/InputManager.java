/*
 * Keeps one lazily created manager plus shared static state: the host activity captured when the
 * first instance is built, and the text being edited. startInputMethod seeds that text and
 * launches a view intent from the host. setInputText and getInputText then write and read the same
 * static string, so every caller sees one value.
 */
package com.cn.quademex.input;

import android.app.Activity;
import android.content.Intent;

import com.cn.quademex.core.JoyLibActivity;

public class InputManager {

    //对应输入法管理器的唯一实例.
    private static InputManager instance = null;

    //对应需要接收输入字符的父Activity.
    private static Activity mainActivity = null;

    //对应输入字符.
    private static String inputText = "";

    /**
     * 获得输入法管理器实例.
     */
    public static InputManager getInstance() {

        if (instance == null) {

            instance = new InputManager();

            // Read only when the instance is first built, so a host activity assigned after that
            // first call is not picked up here.
            mainActivity = JoyLibActivity.hostActivity;
        }

        return instance;
    }

    //禁止通过构造函数实例化.
    private InputManager() {

    }

    /**
     * 显示输入法键盘界面.
     */
    public void startInputMethod(String defaultStr) {

        //移除原先存储的输入字符.
        if (defaultStr == null || defaultStr == "") {

            inputText = "";
        }

        else {

            inputText = defaultStr;
        }

        // With no host activity the text is still stored, but no screen is opened.
        if (mainActivity != null) {

            mainActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW));
        }
    }

    /**
     * 设置新的输入字符.
     */
    public void setInputText(String str) {

        inputText = str;
    }

    /**
     * 获得当前的输入字符.
     */
    public String getInputText() {

        return inputText;
    }
}
