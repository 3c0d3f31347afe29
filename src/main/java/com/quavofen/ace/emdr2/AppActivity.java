/*
 * Cocos2dxActivity subclass that adds no behavior of its own.
 */
package com.quavofen.ace.emdr2;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{
}
