package com.baidu.po;

public final class R
{
}
