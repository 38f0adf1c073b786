package com.pelnotra.fengyuntv.core;

//返回参数的基类
public class ResBase {
}
