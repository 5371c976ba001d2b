/*
 * Holds a doctor's profile as public fields, mostly strings with some ints and an ArrayList of
 * LabelList tags. doctorid alone is private and is reached through a plain getter and setter.
 */
package com.galvaro.bean;

import java.util.ArrayList;

public class Doctor {
	public String id;
	// 手机
	public String mobile;
	// 密码
	public String password;
	// 姓名
	public String doctorName;
	// 性别
	public int sex;
	public String workDate;//年份
	public String workTime;//显式的时间
	
	// 头像
	public String imageUrl;
	public String hosId;
	// 省份编码
	public int proviceId;
	
	// 所属医院
	public String hosName;
	// 职称
	public String professionField;
	// 所属科室
	public String deptId;
	// 所属科室
	public String deptName;
	
	// 描述
	public String experience;
	
	// 擅长疾病
	public String expertise;
		
	// 健康文章数量
	public String articleNum;
	// 咨询数
	public String consultNum;
	// 加关注数
	public String followNum;
	public String recommended;
	// 阅读数
	public String readNum;
	
	// 状态
	public String activeStatus;
	// 创建时间
	public String createTime;
	// 最后登录时间
	public String lastLoginTime;
	public String updateTime;
	// 二维码
	public String qrCode;
	/**
	 * Int fields such as imageId and approved read 0 when never set, while the String fields read
	 * null.
	 */
	public int imageId;
	public int approved;
	public String hoslevel;

	public int loginNumber;
	public int consultToll;
	/**
	 * Separate from the int consultToll above, so setting one never changes the other; the same
	 * holds for phoneToll and phonetoll.
	 */
	public String consulttoll;
	public int phoneToll;
	public String phonetoll;
	public int orderNum;
	public String phonePrice;
	public int phoneStatus;
	// 标签
	public ArrayList<LabelList> labels;
	/**
	 * Private, unlike every other field here; it is read and written only through getDoctorid and
	 * setDoctorid.
	 */
	private String doctorid;

	public String getDoctorid() {
		return doctorid;
	}

	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}

	public int consultStatus;

	public String consultPrice;// 问诊价格
	
}
