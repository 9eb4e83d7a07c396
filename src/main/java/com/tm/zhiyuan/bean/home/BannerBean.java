/*
 * The banner answer: a BaseBean whose data lists ImgsBean pages.
 */
package com.tm.zhiyuan.bean.home;

import com.tm.zhiyuan.bean.login.ImgsBean;
import com.tm.zhiyuan.common.base.BaseBean;

import java.util.List;

public class BannerBean extends BaseBean<List<ImgsBean>> {
}
