/*
 * Finds the largest texture side the device's OpenGL ES supports. On API 21 and up, it builds a
 * temporary EGL display, a 64x64 pbuffer surface and an ES 1 context, queries GL_MAX_TEXTURE_SIZE
 * there, then tears them down. Below API 21 it queries whatever context is current on the calling
 * thread. getMaxTextureSize picks the path and falls back to 4096 when the query gives 0.
 */
package app.util;

import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GlesUtils {
    /**
     * 获取 OpenGL es 单个纹理的最大尺寸。
     * <p>
     * 需要在渲染线程调用才有效果
     */
    public static int queryMaxTextureSize() {
        // Java zero-fills new arrays, so if nothing is written here the method returns 0.
        int[] maxSize = new int[1];
        // 参阅header field: GL_MAX_TEXTURE_SIZE
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    /**
     * 使用 egl 创建离屏 gl 上下文去查询纹理尺寸，
     * 优点是不用跟渲染线程交互，有返回值，可以初始化之前查询。
     * 内部是使用 egl 创建了一个离屏的渲染 surface 和 context，
     * 与渲染的 surface 和 context 独立开来，互不影响。
     */
    public static int queryMaxTextureSizeEgl() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // 获得显示设备
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // 获得版本信息
        int[] version = new int[2];
        // 初始化
        egl.eglInitialize(display, version);
        // Only pbuffer support is requested, since this surface is never shown on screen.
        int[] configAttributes = {
                // 颜色缓冲区类型为 RGB
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                // 帧缓冲层级为 0
                EGL10.EGL_LEVEL, 0,
                // 支持 pbuffer 离屏表面
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                // 这是一个终止参数列表的标志，告诉 OpenGL 渲染配置完成
                EGL10.EGL_NONE,
        };

        EGLConfig[] eglConfigs = new EGLConfig[1];
        int[] configsNum = new int[1];
        // 获取第一个有效配置
        egl.eglChooseConfig(
                display,
                configAttributes,
                eglConfigs, 1,
                configsNum
        );
        // Only the first matching config is used.
        EGLConfig eglConfig = eglConfigs[0];
        int[] surfaceAttributes = {
                // 设置绘制表面的宽度为 64 像素。
                EGL10.EGL_WIDTH, 64,
                // 设置绘制表面的高度为 64 像素。
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE,
        };

        // 创建 surface
        EGLSurface eglSurface = egl.eglCreatePbufferSurface(display, eglConfig, surfaceAttributes);

        // Version 1 matches the GLES10 call used for the query below.
        int[] contextAttributes = {
                // 请求 OpenGL ES 1.x 上下文
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL14.EGL_NONE,
        };

        // 创建 context
        EGLContext eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttributes);
        // 使得 EGLContext 作为当前上下文，准备接收 OpenGL ES 渲染命令
        egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);

        // The query works here because eglMakeCurrent above made the new context current on this
        // thread.
        int[] maxSize = new int[1];
        // 参阅header field: GL_MAX_TEXTURE_SIZE
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // 释放
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        // The context is unbound before the surface and context are destroyed and the display is
        // terminated.
        egl.eglDestroySurface(display, eglSurface);
        egl.eglDestroyContext(display, eglContext);
        egl.eglTerminate(display);
        return maxSize[0];
    }

    public static int getMaxTextureSize() {
        int maxSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maxSize = queryMaxTextureSizeEgl();
        } else {
            maxSize = queryMaxTextureSize();
        }

        // A result of 0 means the query gave nothing usable, so 4096 is returned instead.
        if (maxSize == 0) {
            return 4096;
        }

        return maxSize;
    }
}
