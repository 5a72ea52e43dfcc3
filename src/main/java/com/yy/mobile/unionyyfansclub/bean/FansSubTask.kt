package com.yy.mobile.unionyyfansclub.bean

/** An entry of FansTask.mProgress; the server's page carries no task entries. */
class FansSubTask
