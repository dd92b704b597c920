/*
 * Public entry point of an Android analytics SDK that turns game events (register, login, logout,
 * money, item, experience, social, round, role, custom, loading, level task) into data maps and
 * sends them through HttpClientRequest. Every public call submits a task to one shared
 * single-thread executor, so tasks run one at a time in the order they were submitted. initApi
 * must run first: its task stores the application context and sets mInitSuccess, and almost every
 * event task checks that flag. Each event follows the same path: a handler's setValue takes the
 * entity, an argument-free AssembleHandler getter builds the map, and HttpClientRequest sends it.
 */
package com.calbedex.v2;

import android.content.Context;
import android.util.Log;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.DefaultExceptionHandler;
import com.calbedex.v2.error.LogoutDataHandler;
import com.calbedex.v2.error.isEmptyHandler;
import com.calbedex.v2.handler.AssembleHandler;
import com.calbedex.v2.handler.CustomEventFlowHandler;
import com.calbedex.v2.handler.EnterCompletedFlowHandler;
import com.calbedex.v2.handler.InitParamHandler;
import com.calbedex.v2.handler.ItemFlowHandler;
import com.calbedex.v2.handler.ItemMoneyFlowHandler;
import com.calbedex.v2.handler.LevelTaskFlowHandler;
import com.calbedex.v2.handler.LoadingCompletedHandler;
import com.calbedex.v2.handler.MoneyFlowHandler;
import com.calbedex.v2.handler.PlayerExpFlowHandler;
import com.calbedex.v2.handler.PlayerLoginHandler;
import com.calbedex.v2.handler.PlayerLogoutHandler;
import com.calbedex.v2.handler.PlayerRegisterHandler;
import com.calbedex.v2.handler.RoleFlowHandler;
import com.calbedex.v2.handler.RoundFlowHandler;
import com.calbedex.v2.handler.SnsFlowHandler;
import com.calbedex.v2.odr.ODRAPI;
import com.calbedex.v2.utils.HttpClientRequest;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.LevelTaskVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds only static state and static methods, so every caller in the process shares one context,
 * one init flag and one queue of pending events.
 */
public class CalbeDexV2API {
    /**
     * One worker thread means initApi's task and all event tasks never overlap, and they run in
     * submission order. mInitSuccess and mApplicationContext are read and written only inside
     * these tasks, so no extra synchronization is used for them.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    // SDK版本号
    private static final String VERSION = "v1.5.1";

    /**
     * Holds the application context of the context passed to initApi. It is null until that task runs, and
     * every request made after that uses it.
     */
    private static Context mApplicationContext;
    // 是否初始化过
    private static boolean mInitSuccess = false;

    /**
     * 初始化
     * @param context 上下文
     * @param appId 游戏ID
     * @param appKey 游戏Key
     * @param channelID 渠道ID
     * @param deviceId 设备ID
     * @param sdkVersion SDK版本
     */
    public static void initApi(final Context context, final String appId, final String appKey, final String channelID,
                               final String deviceId, final String sdkVersion) {
        // The caller returns at once and the setup below happens later on the worker thread. An
        // event submitted before initApi runs ahead of it, sees mInitSuccess false and is dropped;
        // an event submitted after initApi queues behind it and sees the finished setup.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Logs the SDK's own VERSION constant, not the sdkVersion argument passed in.
                Log.d("Dsv2Trackstat", "dlog version info: " + VERSION);
                // 存储applicationContext
                mApplicationContext = context.getApplicationContext();
                // 参数数据清洗转化
                InitParamHandler.init(context, appId, appKey, channelID, deviceId, sdkVersion);
                // 检查配置文件，忽略服务器配置
                SDKConfig.checkConfigIgnoreServer(context);
                // 初始化ODR
                ODRAPI.initialize(context);
                // 初始化默认异常处理类
                DefaultExceptionHandler.init(context);
                // 初始化入库器
                LogoutDataHandler.init(context);
                // 初始化成功
                mInitSuccess = true;
                // 发送设备启动事件
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getDeviceStartMap();
                // DeviceStartIsEmpty signals an unusable map by returning null. The task then
                // stops without sending, but mInitSuccess has already been set above, so later
                // events still go out.
                if (isEmptyHandler.DeviceStartIsEmpty(dataMap) == null) {
                    Log.d("Dsv2Trackstat", "data is null");
                    return;
                }
                // The device start event is sent with the context argument itself, while the event
                // methods below use the stored application context.
                HttpClientRequest.requestData(context, "", "POST", dataMap);
            }
        });
    }

    /**
     * 注册事件 PlayerRegister
     * @param entity
     */
    public static void PlayerRegister(final RequestVo entity) {
        // Each event method follows the same template: a guard on mInitSuccess, then setValue on
        // the event's handler, then an AssembleHandler getter, then a send. The getter takes no
        // argument, so the only link between the entity and the map is what the handler call
        // leaves in shared state. Swapping the two calls would build the map before the entity is
        // applied.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // If initApi was never called, or its task threw before the flag was set, the
                // event is logged as an error and discarded. It is not kept for later.
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                PlayerRegisterHandler.setValue(entity);
                // 统一业务SDK_API 业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getPlayerRegisterMap();
                // Register has no emptiness check, so the assembled map is sent whatever its
                // contents.
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 登录事件 PlayerLogin
     * @param entity
     */
    public static void PlayerLogin(final RequestVo entity) {
        // Login does two things in one task: it sends the login event, then builds a logout event
        // from the same entity and passes it to a separate storage call, so logout data exists
        // before the player ever logs out.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                PlayerLoginHandler.setValue(entity);
                // 统一业务SDK_API 业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getPlayerLoginMap();
                // If the login map is judged empty, the task returns here, so the pre-built logout
                // data below is not stored either.
                if (isEmptyHandler.PlayerLoginIsEmpty(dataMap) == null) {
                    Log.d("Dsv2Trackstat", "data is null");
                    return;
                }
                // The logout handler is only filled after the login map has been built and sent.
                // Because the map getters read shared state, doing these steps in a different
                // order could mix login and logout values.
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);

                // 登录时预先将登出事件数据入库
                PlayerLogoutHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap_logout = AssembleHandler.getPlayerLogoutMap();
                // A null from PlayerLogoutIsEmpty means the logout map is unusable. The login
                // event has already been sent at this point; only the stored logout data is
                // skipped.
                if (isEmptyHandler.PlayerLogoutIsEmpty(dataMap_logout) == null) {
                    Log.d("Dsv2Trackstat", "data is null");
                    return;
                }
                // Unlike every other call, this hands the logout map to insertLogoutDataqurest
                // rather than requestData.
                HttpClientRequest.insertLogoutDataqurest(mApplicationContext, "", "POST", dataMap_logout);
            }
        });
    }

    /**
     * 登出事件 PlayerLogout
     * @param entity
     */
    public static void PlayerLogout(final RequestVo entity) {
        // An explicit logout builds its map from the entity given here, not from the copy stored
        // at login.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                PlayerLogoutHandler.setValue(entity);
                // 统一业务SDK_API 业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getPlayerLogoutMap();
                if (isEmptyHandler.PlayerLogoutIsEmpty(dataMap) == null) {
                    Log.d("Dsv2Trackstat", "data is null");
                    return;
                }
                // Logout goes through logoutrequestData, a separate send path from the generic
                // requestData used by most events.
                HttpClientRequest.logoutrequestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 资金流向 MoneyFlow
     * @param entity
     */
    public static void MoneyFlow(final MoneyVo entity) {
        // Money flow has no emptiness check; whatever map the getter returns is sent.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                MoneyFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getMoneyFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 物品流向 ItemFlow
     * @param entity
     */
    public static void ItemFlow(final ItemVo entity) {
        // Item flow uses the same guard, fill, assemble and send steps as money flow, with
        // ItemFlowHandler feeding getItemFlowMap.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                ItemFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getItemFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 道具流向 ItemMoneyFLow
     * @param entity
     */
    public static void ItemMoneyFlow(final ItemMoneyVo entity) {
        // Item money flow is a separate event from ItemFlow, with its own handler and map getter.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                ItemMoneyFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getItemMoneyFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 角色经验变化 PlayerExpFlow
     * @param entity
     */
    public static void PlayerExpFlow(final PlayerExpVo entity) {
        // Experience changes are sent as soon as the queue reaches this task; nothing here batches
        // or merges repeated calls.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                PlayerExpFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getPlayerExpFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 社会关系链事件 SnsFlow
     * @param entity
     */
    public static void SnsFlow(final SnsVo entity) {
        // Social relation events have no emptiness check and are sent straight after assembly.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                SnsFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getSnsFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 玩法事件 RoundFlow
     * @param entity
     */
    public static void RoundFlow(final RoundVo entity) {
        // Round events are recorded one at a time; each call produces exactly one send.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                RoundFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getRoundFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 角色创建事件 RoleFlow
     * @param entity
     */
    public static void RoleFlow(final RoleVo entity) {
        // Role creation events follow the shared template with RoleFlowHandler and getRoleFlowMap.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                RoleFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getRoleFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 自定义事件 CustomEventFlow
     * @param entity
     */
    public static void CustomEventFlow(final CustomEventVo entity) {
        // Custom event contents come only through CustomEventVo; to send a free-form map,
        // MutableFlow is the route.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                CustomEventFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getCustomEventFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 加载completed事件事件 LoadingCompleted
     *
     * @param loadingTime  加载耗时
     */
    public static void LoadingCompleted(final int loadingTime) {
        // The int is passed unchanged to the handler. For example, LoadingCompleted(1500) hands
        // 1500 to LoadingCompletedHandler.setValue, and this method applies no unit conversion or
        // range check.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                LoadingCompletedHandler.setValue(loadingTime);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getLoadingCompletedMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 返回主界面事件事件 EnterCompletedFlow
     *
     * @param entity
     */
    public static void EnterCompletedFlow(final RequestVo entity) {
        // Uses RequestVo, the same entity type as register, login and logout, but with its own
        // handler and map getter.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                EnterCompletedFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getEnterCompletedFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 可变事件 MutableFlow
     * @param dataMap
     */
    public static void MutableFlow(final LinkedHashMap<String, Object> dataMap) {
        // The caller's map is sent as given. It passes through no handler, no AssembleHandler
        // getter, no emptiness check and no init flag check, and is sent with whatever
        // mApplicationContext holds when the task runs.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 闯关任务事件 LevelTaskFlow
     *
     * @param entity
     */
    public static void LevelTaskFlow(final LevelTaskVo entity) {
        // Level task events follow the shared template with LevelTaskFlowHandler and
        // getLevelTaskFlowMap.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }
                // 参数数据清洗
                LevelTaskFlowHandler.setValue(entity);
                //统一业务SDK_API，业务数据处理
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getLevelTaskFlowMap();
                HttpClientRequest.requestData(mApplicationContext, "", "POST", dataMap);
            }
        });
    }

    /**
     * 设置用户信息  gameuid
     *
     * @param uid  游戏用户ID
     */
    public static void setGameUid(final String uid) {
        // Because this runs on the same queue, a uid set here applies to any event submitted after
        // this call and not to events already queued ahead of it.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInitSuccess) {
                    Log.e("Dsv2Trackstat", " init CalbeDexAPI error !!! ");
                    return;
                }

                // Nothing is sent here. The uid is only passed to InitParamHandler.setGameUid, and
                // a call made before init is dropped by the guard above.
                InitParamHandler.setGameUid(uid);
            }
        });
    }

    /**
     * 页面退出监控
     * @param context 上下文
     */
    @Deprecated
    public static void onPause(Context context) {

    }

    /**
     * Both lifecycle hooks have empty bodies, so calling them has no effect.
     */
    @Deprecated
    public static void onResume(Context context) {
    }
}
