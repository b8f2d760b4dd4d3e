package com.zalsaro.indin.datamodel;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\u0018\u0000 \u00032\u00020\u0001:\u0001\u0003B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0004"},
   d2 = {"Lcom/zalsaro/indin/datamodel/DataManager;", "", "()V", "Companion", "app_zalsaroRelease"},
   k = 1,
   mv = {1, 4, 2}
)
public final class DataManager {
   @NotNull
   public static final DataManager.Companion Companion = new DataManager.Companion((DefaultConstructorMarker)null);

   @JvmStatic
   @NotNull
   public static final RemoteRepository remoteRepository() {
      return Companion.remoteRepository();
   }

   @Metadata(
      bv = {1, 0, 3},
      d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0007¨\u0006\u0005"},
      d2 = {"Lcom/zalsaro/indin/datamodel/DataManager$Companion;", "", "()V", "remoteRepository", "Lcom/zalsaro/indin/datamodel/RemoteRepository;", "app_zalsaroRelease"},
      k = 1,
      mv = {1, 4, 2}
   )
   public static final class Companion {
      @JvmStatic
      @NotNull
      public final RemoteRepository remoteRepository() {
         return RemoteRepository.Companion.getInstance();
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
