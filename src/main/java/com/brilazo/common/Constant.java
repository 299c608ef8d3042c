package com.brilazo.common;

public class Constant {
    // 调试开关: true 时服务返回 ForTest 示例数据
    public static final boolean Debug = false;
}
