/*
 * Turns one device reply, held as a hex string, into a callback on a BleDeviceParseImpl, with the
 * two-character returnCode choosing the branch. In most branches a minimum length of dataC is
 * checked first. On deviceCode OOH, fixed hex offsets are sliced into strings, numbers or beans
 * for parseSucc; otherwise parseFaile gets a label, a code and the canThrowError() value of a
 * freshly built interceptor. Private helpers turn record time fields into text and user bitmaps
 * into PasswordBean lists. State is shared through SharedManager: the value the 11 branch stores
 * is read back by the 02 branch, and the record and list parsers stamp each entry with the stored
 * did, mid and current MAC.
 */
package library.signal.bean.parser;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.signal.bean.AddAdminSucc;
import library.signal.bean.AddCloudAdminConfirmBean;
import library.signal.bean.AddFpBean;
import library.signal.bean.AddUserPwdBean;
import library.signal.bean.BleLockSuccessBean;
import library.signal.bean.CancleBean;
import library.signal.bean.CardCntBean;
import library.signal.bean.ChangeAdminPsd;
import library.signal.bean.ClearListBean;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.GetDevBean;
import library.signal.bean.GetVersionBean;
import library.signal.bean.InfoPsdData;
import library.signal.bean.UpGradeBean;
import library.signal.bean.UpStatusBean;
import library.signal.bean.UpdateDataBean;
import library.signal.bean.UpdateInfoBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.callback.BleDeviceParseImpl;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.exception.ErrorDeviceCodeHandler;
import library.signal.interceptor.AddCardInterceptor;
import library.signal.interceptor.AddCloudAdminConfirmInterceptor;
import library.signal.interceptor.AddCloudAdminInterceptor;
import library.signal.interceptor.AddFpInterceptor;
import library.signal.interceptor.AddUserPwdInterceptor;
import library.signal.interceptor.BleLockOpenInterceptor;
import library.signal.interceptor.CancelInterceptor;
import library.signal.interceptor.DelCloudAdminInterceptor;
import library.signal.interceptor.GetBatInfoInterceptor;
import library.signal.interceptor.GetBindingStateInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetDevConfigInfoInterceptor;
import library.signal.interceptor.GetDevSnInterceptor;
import library.signal.interceptor.GetDevVersionInterceptor;
import library.signal.interceptor.GetLockStateInterceptor;
import library.signal.interceptor.GetUnlockLogNumInterceptor;
import library.signal.interceptor.GetUnockLogInterceptor;
import library.signal.interceptor.GetUserInfoListInterceptor;
import library.signal.interceptor.GetUserInfoPsdInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.interceptor.ModifyAdminPwdInterceptor;
import library.signal.interceptor.SetDevConfigInfoInterceptor;
import library.signal.interceptor.SyncDateTimeInterceptor;
import library.signal.interceptor.UserDelInterceptor;
import library.signal.utils.AESUtil;
import library.signal.utils.SHAUtil;
import library.signal.utils.StringChangeTool;

/**
 * One instance is built per reply string; the only state it adds is the Disposable handle and the
 * date parts that parseDateTime overwrites on each call.
 */
public class OctetParser extends BaseParser {
    /**
     * Released and cleared by cleanDisposable.
     */
    Disposable disposable;
    /**
     * Scratch parts of the last decoded record time; each parseDateTime call overwrites all six,
     * so after a batch they hold only the last record's values.
     */
    private String year, month, day, hour, minute, second;
    /**
     * Hands the raw reply string to BaseParser unchanged.
     */
    public OctetParser(String commData) {
        super(commData);
    }

    /**
     * Branches that have a length guard only log when dataC is too short and call neither
     * parseSucc nor parseFaile, so the caller gets no answer for that reply. Return codes not
     * listed as cases fall through the switch with no callback at all.
     */
    @Override
    public void parserData(BleDeviceParseImpl bleDeviceBleBeanImp) {
        // Runs before the switch, which then reads returnCode, deviceCode and dataC; all offsets
        // below count hex characters, two per byte, and most payload reads start at character 12.
        super.parserData(bleDeviceBleBeanImp);
        // A switch on strings compares with equals, so codes must arrive exactly as two
        // characters, e.g. "01" and not "1".
        switch (returnCode) {
            // No payload is read, so there is no length guard; success passes an empty string.
            case "01":
                //握手命令
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 握手命令 } 成功  : " + returnCode + "  commData : " + commData);
                    bleDeviceBleBeanImp.parseSucc("");
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 握手命令 } 失败  :   deviceCode : " + deviceCode.toString());
                    // The only builder in this method that calls setCanRetry(true) before build();
                    // its canThrowError() result is the flag handed to parseFaile.
                    bleDeviceBleBeanImp.parseFaile("握手命令", deviceCode, new HandShakeInterceptor.Builder().setCanRetry(true).build().canThrowError());
                }
                break;
            // The guard of 28 matches the end of the 16-character token read on success.
            case "02":
                //获取口令原文
                if (dataC.length() < 28) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取口令原文 02 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        // Sixteen hex characters, eight bytes, that feed the digest below.
                        String getCommPwdData = dataC.substring(12, 28);
                        // Reads the value the 11 branch stores under the same key, so a successful
                        // 11 reply has to be parsed before this one for the digest to use it.
                        String currentBleMac = SharedManager.getInstance().getValue("key_current_dauth_value", "");
                        // Both hex strings are turned into bytes by AESUtil.dataToByte and
                        // combined by SHAUtil.encryptToSHA; that result is both stored and
                        // returned.
                        String secretkey = new SHAUtil().encryptToSHA(AESUtil.dataToByte(getCommPwdData), AESUtil.dataToByte(currentBleMac));
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取口令原文 } 成功  :   getCommPwdData : " + getCommPwdData);
                        // Stored before parseSucc, so a listener reading key_secretkey from
                        // SharedManager inside the callback already sees the new value.
                        SharedManager.getInstance().setValue("key_secretkey", secretkey);
                        bleDeviceBleBeanImp.parseSucc(secretkey);
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取口令原文 } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取设备状态", deviceCode, new GetCommPwdDataInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            // The byte at 12..14 is passed on as the raw two-character string, e.g. "01" stays
            // "01", not converted to a number.
            case "03":
                //获取设备绑定状态
                if (dataC.length() < 14) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取设备绑定状态 03 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        String bindingState = dataC.substring(12, 14);
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取设备绑定状态 } 成功  : " + returnCode + "  commData : " + commData + " bindStatus : " + bindingState);
                        bleDeviceBleBeanImp.parseSucc(bindingState);
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取设备绑定状态 } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取设备绑定状态", deviceCode, new GetBindingStateInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "04":
                //取消操作
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 取消操作 } 成功  : " + returnCode + "  commData : " + commData);
                    // Success carries a new CancleBean with no data, so listeners can tell this
                    // reply apart by type alone.
                    bleDeviceBleBeanImp.parseSucc(new CancleBean());
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 取消操作 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("操作失败", deviceCode, new CancelInterceptor.Builder().build().canThrowError());
                }
                break;
            case "11":
                //添加蓝牙管理员
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    // Sixteen hex characters at 12..28, eight bytes, kept both in AddAdminSucc and
                    // in SharedManager.
                    String addAdmin = dataC.substring(12, 28);
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加蓝牙管理员 } 成功  : " + returnCode + "  commData : " + commData);
                    // This is the key the 02 branch later reads back to build its digest.
                    SharedManager.getInstance().setValue("key_current_dauth_value", addAdmin);
                    bleDeviceBleBeanImp.parseSucc(new AddAdminSucc(addAdmin));
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加蓝牙管理员 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("添加蓝牙管理员", deviceCode, new AddCloudAdminInterceptor.Builder().build().canThrowError());
                }
                break;
            case "12":
                //添加蓝牙管理员确认
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 蓝牙管理员添加确认 } 成功  : " + returnCode + "  commData : " + commData);
                    // Success carries only the AddCloudAdminConfirmBean type; no payload bytes are
                    // read.
                    bleDeviceBleBeanImp.parseSucc(new AddCloudAdminConfirmBean());
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 蓝牙管理员添加确认 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("蓝牙管理员添加确认", deviceCode, new AddCloudAdminConfirmInterceptor.Builder().build().canThrowError());
                }
                break;
            case "13":
                //删除蓝牙管理员
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 删除蓝牙管理员 } 成功  : " + returnCode + "  commData : " + commData);
                    // Reads no payload; success passes an empty string.
                    bleDeviceBleBeanImp.parseSucc("");
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 删除蓝牙管理员 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("删除蓝牙管理员", deviceCode, new DelCloudAdminInterceptor.Builder().build().canThrowError());
                }
                break;
            case "21":
                //蓝牙开锁
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  蓝牙开锁 } 成功  : " + returnCode + "  commData : " + commData);
                    // Success is signalled by a new BleLockSuccessBean; nothing after the header
                    // is read, hence no guard.
                    bleDeviceBleBeanImp.parseSucc(new BleLockSuccessBean());
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  蓝牙开锁 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("蓝牙开锁", deviceCode, new BleLockOpenInterceptor.Builder().build().canThrowError());
                }
                break;
            case "31":
                //修改密码
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  修改管理密码 } 成功  : " + returnCode + "  commData : " + commData);
                    // Success carries a new ChangeAdminPsd with no payload.
                    bleDeviceBleBeanImp.parseSucc(new ChangeAdminPsd());
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  修改管理密码 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("修改管理密码", deviceCode, new ModifyAdminPwdInterceptor.Builder().build().canThrowError());
                }
                break;
            // The guard depends on the outcome: success reads up to character 16, while the FFH
            // failure path reads only 12..14. Example: a 14-character dataC with OOH is only
            // logged, but the same length with FFH reaches parseFaile.
            case "32":
                //添加普通用户密码
                if (dataC.length() < (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH ? 16 : 14)) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 添加普通用户密码 32 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        // Characters 12..14 are only logged; the bean gets the next byte, 14..16.
                        String addUserPwd = dataC.substring(12, 14);
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加普通用户密码 } 成功  : " + returnCode + "  commData : " + commData + " addUserPwd : " + addUserPwd);
                        AddUserPwdBean addUserPwdBean = new AddUserPwdBean(dataC.substring(14, 16));
                        bleDeviceBleBeanImp.parseSucc(addUserPwdBean);
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加普通用户密码 } 失败  :   deviceCode : " + deviceCode.toString());
                        if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.FFH) {
                            // For FFH the specific reason sits in the payload byte: a prefix
                            // letter plus that byte, e.g. "P" + "03" giving "P03", is mapped by
                            // checkDeviceCode to the code passed on instead of FFH. The 33 and 35
                            // branches follow the same scheme with "F" and "C".
                            String addPSDError = "P" + dataC.substring(12, 14);
                            LogUtils.e("BaseAsyncTaskToDoImpl 添加普通用户密码 addPSDError " + addPSDError);
                            bleDeviceBleBeanImp.parseFaile("添加普通用户密码", new ErrorDeviceCodeHandler().checkDeviceCode(addPSDError), new AddUserPwdInterceptor.Builder().build().canThrowError());
                        } else {
                            // Any failure code other than FFH is forwarded unchanged.
                            bleDeviceBleBeanImp.parseFaile("添加普通用户密码", deviceCode, new ModifyAdminPwdInterceptor.Builder().build().canThrowError());

                        }
                    }
                }
                break;
            // The guard of 18 covers the progress byte at 16..18 and the id at 14..16; the failure
            // path reads only 12..14.
            case "33":
                //添加指纹
                if (dataC.length() < 18) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 添加指纹 33 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        String addFpStatus = dataC.substring(16, 18);
                        // Parsed as hex: "05" gives 5, "0A" gives 10.
                        int addFp = Integer.parseInt(addFpStatus, 16);
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加指纹 } 成功  : " + returnCode + "  commData : " + commData + " 指纹添加百分比  addFp : " + addFp);

                        AddFpBean addFpBeans = new AddFpBean(addFp, "");
                        // Called on every OOH notification, so each progress step reaches
                        // getFpDoing with an empty id before completion.
                        bleDeviceBleBeanImp.getFpDoing(addFpBeans);
                        // Only the value 10 completes the enrollment: "0A" yields a second bean
                        // carrying the id from 14..16 through parseSucc, while any other value
                        // reports progress only and leaves the request open for later
                        // notifications.
                        if (addFp == 10) {
                            AddFpBean addFpBean = new AddFpBean(addFp, dataC.substring(14, 16));
                            bleDeviceBleBeanImp.parseSucc(addFpBean);
                        }
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加指纹 } 失败  :   deviceCode : " + deviceCode.toString());
                        if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.FFH) {
                            String addFingerError = "F" + dataC.substring(12, 14);
                            bleDeviceBleBeanImp.parseFaile("添加指纹", new ErrorDeviceCodeHandler().checkDeviceCode(addFingerError), new AddFpInterceptor.Builder().build().canThrowError());
                        } else {
                            bleDeviceBleBeanImp.parseFaile("添加指纹", deviceCode, new ModifyAdminPwdInterceptor.Builder().build().canThrowError());

                        }
                    }
                }
                break;
            case "35":
                //添加卡片
                if (dataC.length() < 18) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 添加卡片 35 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        // The card id stays a raw two-character string, while the count next to it
                        // is decoded from hex.
                        String cardID = dataC.substring(14, 16);
                        String cardCnt = dataC.substring(16, 18);
                        // Hex parse of one byte, e.g. "0C" gives 12.
                        int cntInt = Integer.parseInt(cardCnt, 16);
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加卡片 } 成功  : " + returnCode + "  commData : " + commData + "  cardID : " + cardID + " enrollCnt: " + cntInt);
                        CardCntBean cardCntBean = new CardCntBean(cardID, cntInt);
                        bleDeviceBleBeanImp.parseSucc(cardCntBean);
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 添加卡片 } 失败  :   deviceCode : " + deviceCode.toString());
                        if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.FFH) {
                            // Same prefix scheme as the 32 branch, here with "C" in front of the
                            // payload byte.
                            String addFingerError = "C" + dataC.substring(12, 14);
                            bleDeviceBleBeanImp.parseFaile("添加卡片", new ErrorDeviceCodeHandler().checkDeviceCode(addFingerError), new AddCardInterceptor.Builder().build().canThrowError());
                        } else {
                            bleDeviceBleBeanImp.parseFaile("添加卡片", deviceCode, new ModifyAdminPwdInterceptor.Builder().build().canThrowError());

                        }
                    }
                }
                break;
            // Needs 44 characters although the list data ends at 40. The byte at 12..14 selects
            // which list follows, and 14..40 holds 26 hex characters, 13 bytes, which the helpers
            // expand into 104 bit positions.
            case "37":
                //获取本机用户信息列表
                if (dataC.length() < 44) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取本机用户信息列表 37 dataC.length() 长度不够!" + dataC.length());
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取本机用户信息列表 } 成功    dataC : " + dataC);
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        String getUserInfo = dataC.substring(12, 14);
                        String getUserInfoCommData = dataC.substring(14, 40);
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取本机用户信息列表 } 成功  : " + returnCode + "  commData : " + commData + "  getUserInfo : " + getUserInfo + " getUserInfoCommData : " + getUserInfoCommData);
                        // Only "01", "02" and "03" are handled; any other selector under OOH
                        // produces neither parseSucc nor parseFaile.
                        if (getUserInfo.equals("01")) {
                            //值0x01 代表密码列表
                            List<PasswordBean> passwordBean = parsePasswordList(GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD, getUserInfoCommData);
                            // An empty list is reported as a ClearListBean rather than an empty
                            // List, so a reply with no bits set differs by type from one with
                            // entries.
                            if (passwordBean.size() == 0) {
                                LogUtils.i("BaseAsyncTaskToDoImpl 删除所有用户列表 密码 信息（实现）");
                                bleDeviceBleBeanImp.parseSucc(new ClearListBean());
                            } else {
                                LogUtils.i("BaseAsyncTaskToDoImpl 开始解析 用户列表 密码 信息（实现）");
                                bleDeviceBleBeanImp.parseSucc(passwordBean);
                            }

                        } else if (getUserInfo.equals("02")) {
                            //值0x02 代表指纹列表
                            List<PasswordBean> fpBeans = parseFingerprintList(GetUserInfoListAsync.UserType.CC_USER_TYPE_FP, getUserInfoCommData);
                            // Same empty-to-ClearListBean rule as for the password list.
                            if (fpBeans.size() == 0) {
                                LogUtils.i("BaseAsyncTaskToDoImpl 删除所有用户列表 指纹 信息（实现）");
                                bleDeviceBleBeanImp.parseSucc(new ClearListBean());
                            } else {
                                LogUtils.i("BaseAsyncTaskToDoImpl 开始解析 用户列表 指纹 信息（实现）");
                                bleDeviceBleBeanImp.parseSucc(fpBeans);
                            }

                        } else if (getUserInfo.equals("03")) {
                            //值0x03 代表卡列表
                            List<PasswordBean> fpBeans = parseCardList(GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD, getUserInfoCommData);
                            // Same rule again for cards.
                            if (fpBeans.size() == 0) {
                                LogUtils.i("BaseAsyncTaskToDoImpl 删除所有用户列表 卡片 信息（实现）");
                                bleDeviceBleBeanImp.parseSucc(new ClearListBean());
                            } else {
                                LogUtils.i("BaseAsyncTaskToDoImpl 开始解析 用户列表 卡片 信息（实现）");
                                bleDeviceBleBeanImp.parseSucc(fpBeans);
                            }

                        }
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取本机用户信息列表 } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取本机用户信息", deviceCode, new GetUserInfoListInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "38":
                //删除本机用户信息
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  删除本机用户信息 } 成功  : " + returnCode + "  commData : " + commData);
                    // No payload is read; success carries a new DeleteUsePswSucc.
                    bleDeviceBleBeanImp.parseSucc(new DeleteUsePswSucc());
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  删除本机用户信息 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("删除本机用户信息", deviceCode, new UserDelInterceptor.Builder().build().canThrowError());
                }
                break;
            case "39":
                //获取本机密码信息
                if (dataC.length() < 76) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取本机密码信息 39 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        // The whole dataC, header included, is handed to InfoPsdData rather than a
                        // slice.
                        bleDeviceBleBeanImp.parseSucc(new InfoPsdData(dataC));
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取本机密码信息  } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取本机密码信息", deviceCode, new GetUserInfoPsdInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "51":
                //时间同步
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  时间同步 } 成功  : " + returnCode + "  commData : " + commData);
                    // No payload; success passes an empty string, as the 01 and 13 branches do.
                    bleDeviceBleBeanImp.parseSucc("");
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  时间同步 } 失败  :   deviceCode : " + deviceCode.toString());
                    bleDeviceBleBeanImp.parseFaile("时间同步", deviceCode, new SyncDateTimeInterceptor.Builder().build().canThrowError());
                }
                break;
            case "52":
                //获取设备编号
                if (dataC.length() < 60) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取设备编号 52 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        String getDevSn = dataC.substring(12, 28);
                        String getDevCode = dataC.substring(44, 60);
                        //将高低位替换

                        getDevSn = StringChangeTool.hexStr2Str(getDevSn);
                        // The two fields are decoded differently: the first through hexStr2Str
                        // into text, the second only reordered by changeHeightToLow and kept as
                        // hex.
                        getDevCode = StringChangeTool.changeHeightToLow(getDevCode);

                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取设备编号  } 成功  : " + returnCode + "  commData : " + commData + " 门锁型号 getDevSn : " + getDevSn + " 设备编号 getDevCode : " + getDevCode);
                        bleDeviceBleBeanImp.parseSucc(new GetDevBean(getDevSn, getDevCode));
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取设备编号  } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取设备编号", deviceCode, new GetDevSnInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "53":
                //获取设备版本信息
                if (dataC.length() < 36) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取设备版本信息 53 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        String getHardwareV = dataC.substring(12, 14);     //硬件版本
                        String getFirmwareV = dataC.substring(16, 18);     //固件版本
                        String getBleVersionV = dataC.substring(20, 22);   //蓝牙模块版本
                        String getPlayV = dataC.substring(24, 26);
                        String getProductV = dataC.substring(28, 30);
                        String getReservedV = dataC.substring(32, 34);
                        // Zeros are stripped only from the start of the major byte, and the minor
                        // byte is appended as is: major "01" with minor "05" gives "V1.05", while
                        // major "10" gives "V10.05" because only leading zeros match the regex.
                        getHardwareV = "V" + getHardwareV.replaceAll("^(0+)", "") + "." + dataC.substring(14, 16);
                        getFirmwareV = "V" + getFirmwareV.replaceAll("^(0+)", "") + "." + dataC.substring(18, 20);
                        getBleVersionV = "V" + getBleVersionV.replaceAll("^(0+)", "") + "." + dataC.substring(22, 24);
                        getPlayV = "V" + getPlayV.replaceAll("^(0+)", "") + "." + dataC.substring(26, 28);
                        // The product version keeps its leading zeros and gets no "V" prefix: "01"
                        // and "02" give "01.02".
                        getProductV = getProductV + "." + dataC.substring(30, 32);
                        getReservedV = "V" + getReservedV.replaceAll("^(0+)", "") + "." + dataC.substring(34, 36);
                        GetVersionBean getVersionBean = new GetVersionBean(getHardwareV, getFirmwareV, getBleVersionV, getPlayV, getProductV, getReservedV);
                        bleDeviceBleBeanImp.parseSucc(getVersionBean);
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取设备版本信息 } 成功  : " + returnCode + "  commData : " + commData + " \n  版本 getVersionBean : " + getVersionBean.toString());
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取设备版本信息 } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取设备版本信息", deviceCode, new GetDevVersionInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "54":
                //获取电量
                if (dataC.length() < 16) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取电量 54 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        // The byte at 14..16 is parsed as hex, "64" giving 100, and passed to
                        // parseSucc as an int; the byte at 12..14 is not read.
                        int battry = Integer.parseInt(dataC.substring(14, 16), 16);
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取电量 } 成功  : " + returnCode + "  commData : " + commData + "  percent : " + battry);
                        bleDeviceBleBeanImp.parseSucc(battry);
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取电量 } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取电量", deviceCode, new GetBatInfoInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "55":
                //获取 获取系统配置信息
                if (dataC.length() < (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH ? 28 : 16)) {
                    // As in the 32 branch, the guard is 28 on success, where 12..28 is read, and
                    // 16 otherwise.
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取 获取系统配置信息 54 dataC.length() 长度不够!" + dataC.length());
                } else {
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        // configCode holds 16 hex characters; only its characters 8..12, which are
                        // dataC 20..24, are decoded below.
                        String configCode = dataC.substring(12, 28);
                        // The two bytes are reordered by changeHeightToLow; hexStringToByte must
                        // then yield binary digits, since every field is later parsed with radix
                        // 2.
                        String codeData = StringChangeTool.changeHeightToLow(configCode.substring(8, 12));
                        String data = StringChangeTool.hexStringToByte(codeData);
                        // Counting bit 0 as the rightmost character of the 16-character binary
                        // string: language is bits 0..3, voice bits 4..7, and the five remaining
                        // flags are single bits 8 to 12; bits 13..15 are not read. Padding each
                        // slice with bu0 does not change its value. Example: 0001010000110010
                        // gives language 2, voice 3, bits 8 and 9 zero, bit 10 one, bit 11 zero,
                        // bit 12 one.
                        String binary = StringChangeTool.bu0(data, 16);

                        //语言
                        int languagenum = Integer.parseInt(StringChangeTool.bu0(binary.substring(binary.length() - 1 - 3, binary.length() + 0), 4), 2);
                        //语音
                        int mVoiceConfig = Integer.parseInt(StringChangeTool.bu0(binary.substring(binary.length() - 1 - 7, binary.length() - 4), 8), 2);
                        //二次确认
                        int mTwoCheckConfig = Integer.parseInt(StringChangeTool.bu0(binary.substring(binary.length() - 1 - 8, binary.length() - 1 - 7), 9), 2);
                        //一般需微动
                        int mSmallMoveMand = Integer.parseInt(StringChangeTool.bu0(binary.substring(binary.length() - 1 - 9, binary.length() - 1 - 8), 9), 2);
                        //蓝牙开锁
                        int mBlueToothConfig = Integer.parseInt(StringChangeTool.bu0(binary.substring(binary.length() - 1 - 10, binary.length() - 1 - 9), 11), 2);
                        //云平台开锁
                        int mPalfactConfig = Integer.parseInt(StringChangeTool.bu0(binary.substring(binary.length() - 1 - 11, binary.length() - 1 - 10), 11), 2);
                        //锁体位置
                        int mLockdirectionPosition = Integer.parseInt(StringChangeTool.bu0(binary.substring(binary.length() - 1 - 12, binary.length() - 1 - 11), 13), 2);

                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取系统配置信息 } 成功  : " + returnCode + "  commData : " + configCode + "  language : " + languagenum + "  voice : " + mVoiceConfig + "  doubleCheck : " + mTwoCheckConfig + "  normalUnlock : " + mSmallMoveMand + "  bleUnlock : " + mBlueToothConfig + "  cloudUnlock : " + mPalfactConfig + "  mLockdirectionPosition : " + mLockdirectionPosition);

                        // GetConfig receives the seven decoded ints in the same order they are
                        // extracted above, lock position last.
                        bleDeviceBleBeanImp.parseSucc(new GetConfig(languagenum, mVoiceConfig, mTwoCheckConfig, mSmallMoveMand, mBlueToothConfig, mPalfactConfig,mLockdirectionPosition));
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取系统配置信息 } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取系统配置信息", deviceCode, new GetDevConfigInfoInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "56":
                //设置系统配置信息
                if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  设置系统配置信息 } 成功  : " + returnCode + "  commData : " + commData);
                    // No payload is read; success carries a new SetConfigSuccess.
                    bleDeviceBleBeanImp.parseSucc(new SetConfigSuccess());
                } else {
                    // Computed once, so the same value is both logged and handed to parseFaile.
                    final boolean canThrowError = new SetDevConfigInfoInterceptor.Builder().build().canThrowError();
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  设置系统配置信息 } 失败  :   deviceCode : " + deviceCode.toString() + " showError: " + canThrowError);
                    bleDeviceBleBeanImp.parseFaile("设置系统配置信息", deviceCode, canThrowError);
                }
                break;
            case "57":
                //获取门锁开关状态
                if (dataC.length() < 14) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取门锁开关状态 57 dataC.length() 长度不够!" + dataC.length());
                } else {
                    // Read before the OOH check so it appears in both the success and failure
                    // logs; the guard of 14 covers it either way.
                    String lockState = dataC.substring(12, 14);
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取门锁开关状态 } 成功  : " + returnCode + "  commData : " + commData + " getLockState : " + lockState);
                        bleDeviceBleBeanImp.parseSucc(lockState);
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取门锁开关状态 } 失败  :   deviceCode : " + deviceCode.toString() + " getLockState : " + lockState);
                        bleDeviceBleBeanImp.parseFaile("获取门锁开关状态", deviceCode, new GetLockStateInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "71":
                //获取开门记录总数
                if (dataC.length() < 16) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取开门记录总数 71 dataC.length() 长度不够!" + dataC.length());
                } else {
                    // Same pattern as 57, one byte later: 14..16 is read for both outcomes and
                    // delivered as the raw two-character string.
                    String getUnlockstarus = dataC.substring(14, 16);
                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取开门记录总数 } 成功  : " + returnCode + "  commData : " + commData + "  getUnlockstarus : " + getUnlockstarus);
                        bleDeviceBleBeanImp.parseSucc(getUnlockstarus);
                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{ 获取开门记录总数 } 失败  :   deviceCode : " + deviceCode.toString() + "  getUnlockstarus : " + getUnlockstarus);
                        bleDeviceBleBeanImp.parseFaile("获取开门记录总数", deviceCode, new GetUnlockLogNumInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "72":
                //获取开门记录
                if (dataC.length() < 108) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 获取开门记录 72 dataC.length() 长度不够 " + dataC.length());
                } else {
                    // Parsed before the OOH check but used only on the success path.
                    int bagCount = Integer.parseInt(dataC.substring(16, 18), 16);    //记录条数
                    LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取开门记录  } 返回结果 : " + returnCode + "  正在组包 包长度：" + dataC.length());

                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {

                        List<DoorRecordBean> doorRecordBeanList = new ArrayList<>();

                        // The count is clamped to what the string actually holds: with 108
                        // characters, (108 - 20) / 24 = 3, so a claimed count of 5 is cut to 3,
                        // and leftover characters that do not fill a record are ignored.
                        int availableCount = (dataC.length() - 20) / 24;
                        if (bagCount > availableCount) {
                            LogUtils.e("BaseAsyncTaskToDoImpl 获取开门记录 72 记录条数超出包长度 recordCount : " + bagCount + " available : " + availableCount);
                            bagCount = availableCount;
                        }

                        //组包完成
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取开门记录  } 返回结果 : " + returnCode + "  组包完成----  数据量 recordCount ： " + bagCount);

                        // A count of 0 skips the loop and an empty list is still delivered by
                        // parseSucc, whereas the 37 branch maps empty lists to ClearListBean.
                        if (bagCount > 0) {
                            //数据包，每条记录 24 个字符
                            String recordBag = dataC.substring(20, 20 + 24 * bagCount);

                            // Each record at offset i * 24 splits into 16 time characters followed
                            // by four single bytes; record i = 1 spans recordBag 24..48, with its
                            // time at 24..40.
                            for (int i = 0; i < bagCount; i++) {
                                final DoorRecordBean bean = new DoorRecordBean();

                                String getOpenTimeC = recordBag.substring(i * 24, i * 24 + 16);     //开锁时间
                                // parseDateTime reads only the first 14 of these 16 time
                                // characters.
                                String getOpenTime = parseDateTime(getOpenTimeC);
                                String getOpentype = recordBag.substring(i * 24 + 16, i * 24 + 18);   //开锁类型
                                String getOpenid = recordBag.substring(i * 24 + 18, i * 24 + 20);   //开锁ID
                                String getOpentype2 = recordBag.substring(i * 24 + 20, i * 24 + 22);   //开锁类型2
                                String getOpenid2 = recordBag.substring(i * 24 + 22, i * 24 + 24);     //开锁ID2
                                // MAC, did and mid are fetched again for every record, so each
                                // record carries whatever values are current while the loop runs.
                                final String gBleMac = new CurrentMacBean().getCurrentBleMac();

                                final String currentDid = SharedManager.getInstance().getValue("key_current_did_value", "");
                                final String gMid = SharedManager.getInstance().getValue("key_mid_value", "");
                                bean.setDid(currentDid);
                                bean.setDopentime(getOpenTime);           //开锁时间
                                bean.setDopentype(getOpentype);           //开锁类型
                                bean.setDopenid(getOpenid);               //开锁ID
                                bean.setDopentype2(getOpentype2);         //开锁类型2
                                bean.setDopenid2(getOpenid2);             //开锁ID2
                                bean.setBleMac(gBleMac);           //蓝牙MAC
                                // A new stream number is set only when the bean has no resource
                                // code, so a value already present is kept.
                                if (bean.getResourceCode() == null) {
                                    bean.setResourceCode(StringChangeTool.GetStreamNumber());
                                }
                                bean.setMid(gMid);
                                // The long form is derived from the formatted text, so the text
                                // and long values on the bean always describe the same moment.
                                bean.setDopentimeLong(StringChangeTool.stringToDate(getOpenTime));
                                doorRecordBeanList.add(bean);
                                LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取开门记录  } 成功  : " + bean.toString());

                            }

                        }
                        bleDeviceBleBeanImp.parseSucc(doorRecordBeanList);

                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取开门记录  } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取开门记录", deviceCode, new GetUnockLogInterceptor.Builder().build().canThrowError());
                    }

                }
                break;
            case "80":
                //开始固件升级
                if (dataC.length() < 16) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 dataC.length() 长度不够 " + dataC.length());
                } else {
                    LogUtils.i(" BaseAsyncTaskToDoImpl 固件升级 获取通知{  获取  开始固件升级  } 返回结果 : " + returnCode + "  正在组包 包长度：" + dataC.length());

                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {

                        UpGradeBean upGradeBean = new UpGradeBean();
                        bleDeviceBleBeanImp.parseSucc(upGradeBean);

                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  开始固件升级  } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("固件升级", deviceCode, new GetUnockLogInterceptor.Builder().build().canThrowError());
                    }

                }
                break;
            case "81":
                //获取固件信息
                if (dataC.length() < 16) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 获取固件信息 dataC.length() 长度不够 " + dataC.length());
                } else {
                    LogUtils.e(" BaseAsyncTaskToDoImpl 固件升级 获取通知{  获取固件信息  } 返回结果 : " + returnCode + "  正在组包 包长度：" + dataC.length());

                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {

                        UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                        bleDeviceBleBeanImp.parseSucc(updateInfoBean);

                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl  获取通知{  获取固件信息  } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取固件信息", deviceCode, new GetUnockLogInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "82":
                //获取升级状态
                if (dataC.length() < 18) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 获取升级状态 dataC.length() 长度不够 " + dataC.length());
                } else {
                    String lockstate = dataC.substring(14, 16);
                    LogUtils.i(" BaseAsyncTaskToDoImpl 固件升级 获取通知{  获取升级状态  } 返回结果 : " + returnCode + "  正在组包 包长度：" + dataC.length());

                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {

                        UpStatusBean upStatusBean = new UpStatusBean(lockstate);
                        bleDeviceBleBeanImp.parseSucc(upStatusBean);

                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl 固件升级 获取通知{  获取升级状态  } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("获取升级状态", deviceCode, new GetUnockLogInterceptor.Builder().build().canThrowError());
                    }
                }
                break;
            case "83":
                //开始发送固件数据
                if (dataC.length() < 20) {
                    LogUtils.e("BaseAsyncTaskToDoImpl 固件升级 开始发送固件数据 dataC.length() 长度不够 " + dataC.length());
                } else {
                    // Four hex characters at 12..16, two bytes, are kept as a string, e.g. "0010",
                    // and echoed back in UpdateDataBean; the guard asks for 20.
                    String Dindex = dataC.substring(12, 16);
                    LogUtils.e(" BaseAsyncTaskToDoImpl 固件升级 获取通知{  开始发送固件数据  } 返回结果 : 发送的数据位置 接收到的 index : " + Dindex + "  正在组包 包长度：" + dataC.length());

                    if (deviceCode == ErrorDeviceCodeHandler.DeviceCode.OOH) {
                        UpdateDataBean upDataBean = new UpdateDataBean(Dindex);
                        bleDeviceBleBeanImp.parseSucc(upDataBean);

                    } else {
                        LogUtils.e(" BaseAsyncTaskToDoImpl 固件升级 获取通知{  开始发送固件数据  } 失败  :   deviceCode : " + deviceCode.toString());
                        bleDeviceBleBeanImp.parseFaile("发送固件数据", deviceCode, new GetUnockLogInterceptor.Builder().build().canThrowError());
                    }
                }
                break;

        }
    }

    /**
     * Decodes the first 14 hex characters of a time field into "year-month-day hour:minute:second"
     * text. The year is two bytes reordered by changeHeightToLow before hex parsing; every other
     * part is one byte parsed as hex and padded to two digits by bu0, so month "0C" and day "05"
     * become "12" and "05".
     */
    private String parseDateTime(String dateTime) {
        // Unlike the other parts, the year is not padded, so its digit count follows the parsed
        // value.
        year = Integer.parseInt(StringChangeTool.changeHeightToLow(dateTime.substring(0, 4)), 16) + "";
        month = Integer.parseInt(dateTime.substring(4, 6), 16) + "";
        month = StringChangeTool.bu0(month, 2);
        day = Integer.parseInt(dateTime.substring(6, 8), 16) + "";
        day = StringChangeTool.bu0(day, 2);
        hour = Integer.parseInt(dateTime.substring(8, 10), 16) + "";
        hour = StringChangeTool.bu0(hour, 2);
        minute = Integer.parseInt(dateTime.substring(10, 12), 16) + "";
        minute = StringChangeTool.bu0(minute, 2);
        second = Integer.parseInt(dateTime.substring(12, 14), 16) + "";
        second = StringChangeTool.bu0(second, 2);

        // Assembled from the instance fields just written, which is why every call overwrites
        // them.
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;

    }


    /**
     * Expands the bitmap into one entry per set bit: each byte becomes eight binary characters,
     * padded by bu0 and passed through changeHeightToLow1 before appending, and every '1' yields a
     * PasswordBean of the given user type. The scan starts at position 1, so position 0 is never
     * examined, and the id is the position itself in hex: a '1' at position 10 gives "0a".
     */
    private List<PasswordBean> parsePasswordList(GetUserInfoListAsync.UserType userInfoType, String getUserInfoCommData) {
        List<PasswordBean> passwordBeens = new ArrayList<>();
        // Counts whole bytes; the 26 characters passed by the 37 branch give 13, hence a
        // 104-character binary string.
        int length = getUserInfoCommData.length() / 2;
        StringBuffer newData = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each pair is parsed as hex, e.g. "05" gives 5, whose binary form "101" is then
            // padded to eight characters.
            int dataL = Integer.parseInt(getUserInfoCommData.substring(i * 2, i * 2 + 2), 16);
            String s = Integer.toBinaryString(dataL);
            newData.append(StringChangeTool.changeHeightToLow1(StringChangeTool.bu0(s, 8)));
        }

        String s = newData.toString();
        LogUtils.i(" BaseAsyncTaskToDoImpl  获取本机用户信息 newData : " + s);
        for (int i = 1; i < s.length(); i++) {
            String index = s.substring(i, i + 1);
            if (index.equals("1")) {
                PasswordBean passwordBean = new PasswordBean();
                //用户数据
                passwordBean.setDid(SharedManager.getInstance().getValue("key_current_did_value", ""));
                passwordBean.setBleType(userInfoType.getCode());//用户类型（0x01密码，0x02指纹，0x03卡片）
                passwordBean.setPsdName(userInfoType.getCodeMsg());//用户名字
                passwordBean.setBleMac(new CurrentMacBean().getCurrentBleMac());
                // Integer.toHexString yields lowercase, padded to two characters; the highest
                // position, 103, gives "67".
                passwordBean.setPsdId(StringChangeTool.bu0(Integer.toHexString(i), 2));//用户序号

                if (passwordBean.getResourceCode() == null) {
                    passwordBean.setResourceCode(StringChangeTool.GetStreamNumber());
                }

                passwordBeens.add(passwordBean);

            }

        }

        for (final PasswordBean passwordBean : passwordBeens) {
            LogUtils.e(" BaseAsyncTaskToDoImpl  获取本机用户信息List解析后  :   passwordBean : " + passwordBean.toString());

        }

        return passwordBeens;

    }

    /**
     * Same expansion as parsePasswordList, except the scan starts at position 0 and the id is
     * position + 1: a '1' at position 0 gives "01", and one at position 15 gives "10".
     */
    private List<PasswordBean> parseCardList(GetUserInfoListAsync.UserType userInfoType, String getUserInfoCommData) {
        List<PasswordBean> passwordBeens = new ArrayList<>();
        int length = getUserInfoCommData.length() / 2;
        StringBuffer newData = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int dataL = Integer.parseInt(getUserInfoCommData.substring(i * 2, i * 2 + 2), 16);
            String s = Integer.toBinaryString(dataL);
            newData.append(StringChangeTool.changeHeightToLow1(StringChangeTool.bu0(s, 8)));
        }

        String s = newData.toString();
        LogUtils.i(" BaseAsyncTaskToDoImpl  获取本机用户信息 newData : " + s);
        for (int i = 0; i < s.length(); i++) {
            String index = s.substring(i, i + 1);
            if (index.equals("1")) {
                PasswordBean passwordBean = new PasswordBean();
                //用户数据
                passwordBean.setDid(SharedManager.getInstance().getValue("key_current_did_value", ""));
                passwordBean.setBleType(userInfoType.getCode());//用户类型（0x01密码，0x02指纹，0x03卡片）
                passwordBean.setPsdName(userInfoType.getCodeMsg());//用户名字
                passwordBean.setBleMac(new CurrentMacBean().getCurrentBleMac());
                passwordBean.setPsdId(StringChangeTool.bu0(Integer.toHexString(i + 1), 2));//用户序号，从 1 开始

                if (passwordBean.getResourceCode() == null) {
                    passwordBean.setResourceCode(StringChangeTool.GetStreamNumber());
                }

                passwordBeens.add(passwordBean);

            }

        }

        for (final PasswordBean passwordBean : passwordBeens) {
            LogUtils.e(" BaseAsyncTaskToDoImpl  获取本机用户信息List解析后  :   passwordBean : " + passwordBean.toString());

        }

        return passwordBeens;

    }

    /**
     * Performs the same steps as parseCardList, including ids of position + 1; the 02 branch
     * passes the fingerprint user type, whose getCode and getCodeMsg are written into every bean.
     */
    private List<PasswordBean> parseFingerprintList(GetUserInfoListAsync.UserType userInfoType, String getUserInfoCommData) {
        List<PasswordBean> list = new ArrayList<>();
        int length = getUserInfoCommData.length() / 2;

        StringBuffer newData = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int dataL = Integer.parseInt(getUserInfoCommData.substring(i * 2, i * 2 + 2), 16);
            String s = Integer.toBinaryString(dataL);
            newData.append(StringChangeTool.changeHeightToLow1(StringChangeTool.bu0(s, 8)));
        }

        String s = newData.toString();
        LogUtils.i(" BaseAsyncTaskToDoImpl  获取本机用户信息 newData : " + s);
        for (int i = 0; i < s.length(); i++) {
            String index = s.substring(i, i + 1);
            if (index.equals("1")) {
                PasswordBean passwordBean = new PasswordBean();
                //用户数据
                passwordBean.setDid(SharedManager.getInstance().getValue("key_current_did_value", ""));
                passwordBean.setBleType(userInfoType.getCode());//用户类型（0x01密码，0x02指纹，0x03卡片）
                passwordBean.setPsdName(userInfoType.getCodeMsg());//用户名字
                // Every entry of one reply gets the MAC from a new CurrentMacBean and the did read
                // from SharedManager at that moment.
                passwordBean.setBleMac(new CurrentMacBean().getCurrentBleMac());
                passwordBean.setPsdId(StringChangeTool.bu0(Integer.toHexString(i + 1), 2));//用户序号，从 1 开始

                if (passwordBean.getResourceCode() == null) {
                    passwordBean.setResourceCode(StringChangeTool.GetStreamNumber());
                }

                list.add(passwordBean);

            }

        }

        for (final PasswordBean passwordBean : list) {
            LogUtils.e(" BaseAsyncTaskToDoImpl  获取本机用户信息List解析后  :   passwordBean : " + passwordBean.toString());

        }

        return list;

    }

    /**
     * Disposes the held subscription and clears the field, so a second call, or a call when
     * nothing is held, does nothing.
     */
    public void cleanDisposable() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
